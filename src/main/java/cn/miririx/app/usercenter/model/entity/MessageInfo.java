/*
 * Carries the outcome of a send request: a success flag, an error text and the phone number it
 * concerns, each written and read through its own accessor with no checks.
 */
package cn.miririx.app.usercenter.model.entity;

public class MessageInfo {
   //是否发送成功
   private boolean success;
   //错误原因
   private String errorlog;
   //手机号
   private String vcodePhone;

   public void setSuccess(boolean success) {
      this.success = success;
   }

   public void setErrorlog(String errorlog) {
      this.errorlog = errorlog;
   }

   public void setVcodePhone(String vcodePhone) {
      this.vcodePhone = vcodePhone;
   }

   public boolean isSuccess() {
      return success;
   }

   public String getErrorlog() {
      return errorlog;
   }

   public String getVcodePhone() {
      return vcodePhone;
   }
}
