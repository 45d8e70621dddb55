package cn.miririx.app.usercenter.model.entity;

/**
 * 银行卡实体类
 */

public class BankCardEntity {
}
