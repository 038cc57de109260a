/*
 * Pairs a topic with a JSON message body. Equality and hashing depend only on the body's "msgId"
 * and "user" fields, and the topic is ignored.
 */
package com.netease.pushservice.core;

import com.netease.pushservice.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Message
{
  /**
   * Tag passed to LogUtil when the JSON comparison in equals fails.
   */
  private static final String LOGTAG = LogUtil.makeLogTag(Message.class);
  private JSONObject msg;
  private String topic;
  
  public Message(String topic, JSONObject msg)
  {
    this.topic = topic;
    this.msg = msg;
  }
  
  /**
   * A missing "user" counts as an empty string, so {msgId:a} equals {msgId:a, user:""}. A missing
   * "msgId" on either side throws JSONException, which is logged and gives false. A null body
   * throws NullPointerException.
   */
  @Override
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other instanceof Message)
    {
      JSONObject otherMsg = ((Message)other).getMsg();
      JSONObject ownMsg = getMsg();
      String ownUser = "";
      String otherUser = "";
      try
      {
        // getString throws JSONException when the key is absent. The user fields are optional
        // because they are checked with has first.
        String ownMsgId = ownMsg.getString("msgId");
        if (ownMsg.has("user")) {
          ownUser = ownMsg.getString("user");
        }
        String otherMsgId = otherMsg.getString("msgId");
        if (otherMsg.has("user")) {
          otherUser = otherMsg.getString("user");
        }
        if (ownMsgId.equals(otherMsgId) && ownUser.equals(otherUser)) {
          result = true;
        }
      }
      catch (JSONException jsonException)
      {
        LogUtil.e(LOGTAG, "transform to json failed --> exception ", jsonException);
      }
    }
    return result;
  }
  
  /**
   * optString yields an empty string for absent keys, so two messages that equals treats as the
   * same produce the same hash. For example, msgId "a" with no user gives "a".hashCode() * 31 + 0.
   */
  @Override
  public int hashCode()
  {
    return getMsg().optString("msgId").hashCode() * 31 + getMsg().optString("user").hashCode();
  }
  
  protected JSONObject getMsg()
  {
    return this.msg;
  }
  
  protected String getTopic()
  {
    return this.topic;
  }
  
  protected void setMsg(JSONObject msg)
  {
    this.msg = msg;
  }
  
  protected void setTopic(String topic)
  {
    this.topic = topic;
  }
}
