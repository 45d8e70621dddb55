/*
 * Contract for sending a message request to a MessageView, given phone, hkey and type.
 */
package cn.miririx.app.usercenter.model;

import cn.miririx.app.usercenter.contract.MessageView;

public interface MessageModel {
    void sendMessage(final MessageView requestMessageListener, String phone, String hkey, String type);

}
