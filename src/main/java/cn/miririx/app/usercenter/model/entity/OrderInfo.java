/*
 * Carries the outcome of an order request as a success flag, an error text and an order number;
 * the fields stay false and null until their setters run.
 */
package cn.miririx.app.usercenter.model.entity;

public class OrderInfo {
 private boolean success;
 private String errorlog;
 private String orderNo;

 public void setSuccess(boolean success) {
  this.success = success;
 }

 public void setErrorlog(String errorlog) {
  this.errorlog = errorlog;
 }

 public void setOrderNo(String orderNo) {
  this.orderNo = orderNo;
 }

 public boolean isSuccess() {
  return success;
 }

 public String getErrorlog() {
  return errorlog;
 }

 public String getOrderNo() {
  return orderNo;
 }
}
