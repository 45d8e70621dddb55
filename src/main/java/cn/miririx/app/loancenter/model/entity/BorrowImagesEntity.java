package cn.miririx.app.loancenter.model.entity;

public class BorrowImagesEntity
{
    private String borrowImageUrl;

    public String getBorrowImageUrl() {
        return borrowImageUrl;
    }

    public void setBorrowImageUrl(String borrowImageUrl) {
        this.borrowImageUrl = borrowImageUrl;
    }
}
