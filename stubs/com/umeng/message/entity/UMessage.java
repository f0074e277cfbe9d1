/*
 * Stand-in for the Umeng push SDK's message bean, passed on to the page as JSON.
 */
package com.umeng.message.entity;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String custom;
}
