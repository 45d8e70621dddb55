/*
 * Holds a snapshot of one user's account profile: money figures as Strings, a card count and a
 * points total as ints, and eleven boolean flags. Nine of those flags each have two getters and
 * two setters that read and write the same field, so values set through either name are seen
 * through both. isIdentity has a single pair, and ishasEmail has two getters but one setter. The
 * class implements Serializable, and every field is a String, int or boolean.
 */
package cn.miririx.app.usercenter.model.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {

   /**
    * All amount fields, such as accountTotalAmount, availableAmount, currentFundAmount,
    * frozenAmount, experienceAmount and interestDone, are stored as text exactly as set; nothing
    * here parses, rounds or totals them.
    */
   private String accountTotalAmount; // 投资账户总资产
   private String availableAmount;     // 可提余额
   private String currentFundAmount;
   /**
    * Defaults to 0 until setUserBankSize runs, so an unfilled profile cannot be told apart from
    * one with no cards by this field alone.
    */
   private int userBankSize;            // 银行卡张数
   private String email;
   private String experienceAmount; // 我的体验值
   private String frozenAmount;
   /**
    * idNumberFull, phoneFull and realNameFull are separate fields from phone and realName; neither
    * form is computed from the other here, so each must be set on its own.
    */
   private String idNumberFull;    // 身份证
   private String interestDone;    // 累计受益
   private boolean isAutoBidEnable;
   private boolean isCanSwitchServiceByUserItself;
   private boolean isHasTradePassword; // 是否设置交易密码
   /**
    * Unlike the nine dual-named flags, isIdentity has only isIdentity and setIdentity; there is no
    * isIsIdentity or setIsIdentity.
    */
   private boolean isIdentity;
   private boolean isLockedBank; // 银行卡是否锁定
   private boolean isLockedRealName; // 是否绑定
   private boolean isSufficient2PayVip;
   private boolean isVip; // 是否VIP
   /**
    * Spelled with a lowercase h; it has two getters, isIshasEmail and ishasEmail, but only one
    * setter, setIshasEmail.
    */
   private boolean ishasEmail;
   private String latestReceipt;
   private String latestReceiptDateDay;
   private int myIntegral; // 我的积分
   private String phone;
   private String phoneFull;
   private String realName;
   private String realNameFull;
   private boolean isRenewalCountLimitOK;
   private boolean isRenewalTimeOK;
   /**
    * Starts with a capital letter, unlike the other fields; its accessors are still getServiceName
    * and setServiceName.
    */
   private String ServiceName;
   private String sysGreet;
   private String userId;
   private String userImage;
   private String username;
   /**
    * vipBeginDate and vipEndDate are plain Strings, so no date check or ordering between them
    * happens here.
    */
   private String vipBeginDate; // vip开始时间
   private String vipEndDate; // vip结束时间

   public String getAccountTotalAmount() {
      return accountTotalAmount;
   }

   public String getAvailableAmount() {
      return availableAmount;
   }

   public String getCurrentFundAmount() {
      return currentFundAmount;
   }

   public String getEmail() {
      return email;
   }

   public String getExperienceAmount() {
      return experienceAmount;
   }

   public String getFrozenAmount() {
      return frozenAmount;
   }

   public String getIdNumberFull() {
      return idNumberFull;
   }

   public String getInterestDone() {
      return interestDone;
   }

   public String getLatestReceipt() {
      return latestReceipt;
   }

   public String getLatestReceiptDateDay() {
      return latestReceiptDateDay;
   }

   public int getMyIntegral() {
      return myIntegral;
   }

   public String getPhone() {
      return phone;
   }

   public String getPhoneFull() {
      return phoneFull;
   }

   public String getRealName() {
      return realName;
   }

   public String getRealNameFull() {
      return realNameFull;
   }

   public String getServiceName() {
      return ServiceName;
   }

   public String getSysGreet() {
      return sysGreet;
   }

   public int getUserBankSize() {
      return userBankSize;
   }

   public String getUserId() {
      return userId;
   }

   public String getUserImage() {
      return userImage;
   }

   public String getUsername() {
      return username;
   }

   public String getVipBeginDate() {
      return vipBeginDate;
   }

   public String getVipEndDate() {
      return vipEndDate;
   }

   /**
    * isAutoBidEnable and isIsAutoBidEnable (below) return the same field; the same holds for each
    * is/isIs getter pair that follows.
    */
   public boolean isAutoBidEnable() {
      return isAutoBidEnable;
   }

   public boolean isCanSwitchServiceByUserItself() {
      return isCanSwitchServiceByUserItself;
   }

   public boolean isHasTradePassword() {
      return isHasTradePassword;
   }

   public boolean isIdentity() {
      return isIdentity;
   }

   /**
    * The isIs getters give JavaBeans properties named after the fields themselves, such as
    * isAutoBidEnable, while the shorter getters give properties such as autoBidEnable; both map
    * onto one field.
    */
   public boolean isIsAutoBidEnable() {
      return isAutoBidEnable;
   }

   public boolean isIsCanSwitchServiceByUserItself() {
      return isCanSwitchServiceByUserItself;
   }

   public boolean isIsHasTradePassword() {
      return isHasTradePassword;
   }

   /**
    * Pairs with isLockedBank further down; both read the same field.
    */
   public boolean isIsLockedBank() {
      return isLockedBank;
   }

   public boolean isIsLockedRealName() {
      return isLockedRealName;
   }

   public boolean isIsRenewalCountLimitOK() {
      return isRenewalCountLimitOK;
   }

   public boolean isIsRenewalTimeOK() {
      return isRenewalTimeOK;
   }

   public boolean isIsSufficient2PayVip() {
      return isSufficient2PayVip;
   }

   public boolean isIsVip() {
      return isVip;
   }

   /**
    * ishasEmail further down is a second getter for this same field.
    */
   public boolean isIshasEmail() {
      return ishasEmail;
   }

   public boolean isLockedBank() {
      return isLockedBank;
   }

   public boolean isLockedRealName() {
      return isLockedRealName;
   }

   public boolean isRenewalCountLimitOK() {
      return isRenewalCountLimitOK;
   }

   public boolean isRenewalTimeOK() {
      return isRenewalTimeOK;
   }

   public boolean isSufficient2PayVip() {
      return isSufficient2PayVip;
   }

   public boolean isVip() {
      return isVip;
   }

   public boolean ishasEmail() {
      return ishasEmail;
   }

   public void setAccountTotalAmount(String accountTotalAmount) {
      this.accountTotalAmount = accountTotalAmount;
   }

   /**
    * The parameter name differs from the field, so no this qualifier is needed; setIsAutoBidEnable
    * writes the same field, so with setAutoBidEnable(true) then setIsAutoBidEnable(false) both
    * getters return false, since the last write wins.
    */
   public void setAutoBidEnable(boolean autoBidEnable) {
      isAutoBidEnable = autoBidEnable;
   }

   public void setAvailableAmount(String availableAmount) {
      this.availableAmount = availableAmount;
   }

   public void setCanSwitchServiceByUserItself(boolean canSwitchServiceByUserItself) {
      isCanSwitchServiceByUserItself = canSwitchServiceByUserItself;
   }

   public void setCurrentFundAmount(String currentFundAmount) {
      this.currentFundAmount = currentFundAmount;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public void setExperienceAmount(String experienceAmount) {
      this.experienceAmount = experienceAmount;
   }

   public void setFrozenAmount(String frozenAmount) {
      this.frozenAmount = frozenAmount;
   }

   /**
    * Writes the same field as setIsHasTradePassword.
    */
   public void setHasTradePassword(boolean hasTradePassword) {
      isHasTradePassword = hasTradePassword;
   }

   public void setIdNumberFull(String idNumberFull) {
      this.idNumberFull = idNumberFull;
   }

   public void setIdentity(boolean identity) {
      isIdentity = identity;
   }

   public void setInterestDone(String interestDone) {
      this.interestDone = interestDone;
   }

   /**
    * Second setter for isAutoBidEnable; the other eight dual-named flags follow this pattern in
    * the setIs methods below.
    */
   public void setIsAutoBidEnable(boolean isAutoBidEnable) {
      this.isAutoBidEnable = isAutoBidEnable;
   }

   public void setIsCanSwitchServiceByUserItself(boolean isCanSwitchServiceByUserItself) {
      this.isCanSwitchServiceByUserItself = isCanSwitchServiceByUserItself;
   }

   public void setIsHasTradePassword(boolean isHasTradePassword) {
      this.isHasTradePassword = isHasTradePassword;
   }

   public void setIsLockedBank(boolean isLockedBank) {
      this.isLockedBank = isLockedBank;
   }

   public void setIsLockedRealName(boolean isLockedRealName) {
      this.isLockedRealName = isLockedRealName;
   }

   public void setIsRenewalCountLimitOK(boolean isRenewalCountLimitOK) {
      this.isRenewalCountLimitOK = isRenewalCountLimitOK;
   }

   public void setIsRenewalTimeOK(boolean isRenewalTimeOK) {
      this.isRenewalTimeOK = isRenewalTimeOK;
   }

   public void setIsSufficient2PayVip(boolean isSufficient2PayVip) {
      this.isSufficient2PayVip = isSufficient2PayVip;
   }

   public void setIsVip(boolean isVip) {
      this.isVip = isVip;
   }

   /**
    * The only setter for ishasEmail; both ishasEmail and isIshasEmail read what it writes.
    */
   public void setIshasEmail(boolean ishasEmail) {
      this.ishasEmail = ishasEmail;
   }

   public void setLatestReceipt(String latestReceipt) {
      this.latestReceipt = latestReceipt;
   }

   public void setLatestReceiptDateDay(String latestReceiptDateDay) {
      this.latestReceiptDateDay = latestReceiptDateDay;
   }

   /**
    * Writes the same field as setIsLockedBank; setLockedRealName and setIsLockedRealName form a
    * matching pair.
    */
   public void setLockedBank(boolean lockedBank) {
      isLockedBank = lockedBank;
   }

   public void setLockedRealName(boolean lockedRealName) {
      isLockedRealName = lockedRealName;
   }

   public void setMyIntegral(int myIntegral) {
      this.myIntegral = myIntegral;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }

   public void setPhoneFull(String phoneFull) {
      this.phoneFull = phoneFull;
   }

   public void setRealName(String realName) {
      this.realName = realName;
   }

   public void setRealNameFull(String realNameFull) {
      this.realNameFull = realNameFull;
   }

   /**
    * setRenewalCountLimitOK and setRenewalTimeOK each share a field with the matching setIs method
    * above.
    */
   public void setRenewalCountLimitOK(boolean renewalCountLimitOK) {
      isRenewalCountLimitOK = renewalCountLimitOK;
   }

   public void setRenewalTimeOK(boolean renewalTimeOK) {
      isRenewalTimeOK = renewalTimeOK;
   }

   /**
    * The capitalized field differs from the parameter only in case, so the plain assignment
    * targets the field.
    */
   public void setServiceName(String serviceName) {
      ServiceName = serviceName;
   }

   public void setSufficient2PayVip(boolean sufficient2PayVip) {
      isSufficient2PayVip = sufficient2PayVip;
   }

   public void setSysGreet(String sysGreet) {
      this.sysGreet = sysGreet;
   }

   public void setUserBankSize(int userBankSize) {
      this.userBankSize = userBankSize;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   public void setUserImage(String userImage) {
      this.userImage = userImage;
   }

   public void setUsername(String username) {
      this.username = username;
   }

   /**
    * Writes the same field as setIsVip, so isVip and isIsVip both reflect whichever of the two ran
    * last.
    */
   public void setVip(boolean vip) {
      isVip = vip;
   }

   public void setVipBeginDate(String vipBeginDate) {
      this.vipBeginDate = vipBeginDate;
   }

   public void setVipEndDate(String vipEndDate) {
      this.vipEndDate = vipEndDate;
   }
}
