/*
 * Holds one comment on a feed post, built from server JSON by build2json. Besides the raw fields
 * it keeps two ready-made display texts: the user name, struck through when the author is not a
 * member, and a content builder made by NameSpanableString. Callers are expected to use build2json
 * instead of filling the fields by hand, since that is the only place in this class that sets the
 * display spans and the deleted flag. Missing JSON keys become empty strings or zero, not null.
 */
package com.zennorel.panasia.ui.circle.model;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zennorel.panasia.ui.circle.utils.DeleteLineSpannableString;
import com.zennorel.panasia.ui.circle.utils.NameSpanableString;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 动态评论
 **/
public class DynamicCommentModel {
    /**
     * comment_id and feed_id are kept as strings, while the user ids are ints.
     */
    private String comment_id;   //评论id
    private String feed_id; // 动态id
    private int parent_id;
    private String content;
    /**
     * Holds milliseconds once filled by build2json, not the seconds the JSON carries.
     */
    private long user_ptime; //信息发布时间
    private int user_id; //用户id
    private int reply_user_id;
    private String reply_user_name;
    private String user_name; //发布评论的用户名
    private int status;
    private int at_uids;
    /**
     * Filled from the JSON key "author_id" despite the field's spelling.
     */
    private int authore_id;//评论的作者ID
    private String user_face;

    /**
     * Built once in build2json and held ready for display.
     */
    private SpannableStringBuilder contentSpannableString;
    private SpannableString nameStrokeSpan;//带删除线的用户名
    /**
     * True only when the JSON comment_del is exactly 1.
     */
    private boolean isDel;//此评论是否被删除

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUser_ptime() {
        return user_ptime;
    }

    public void setUser_ptime(long user_ptime) {
        this.user_ptime = user_ptime;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(int reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAt_uids() {
        return at_uids;
    }

    public void setAt_uids(int at_uids) {
        this.at_uids = at_uids;
    }

    public int getAuthore_id() {
        return authore_id;
    }

    public void setAuthore_id(int authore_id) {
        this.authore_id = authore_id;
    }

    public String getUser_face() {
        return user_face;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }


    public SpannableStringBuilder getContentSpannableString() {
        return contentSpannableString;
    }

    public void setContentSpannableString(SpannableStringBuilder contentSpannableString) {
        this.contentSpannableString = contentSpannableString;
    }

    public SpannableString getNameStrokeSpan() {
        return nameStrokeSpan;
    }

    public void setNameStrokeSpan(SpannableString nameStrokeSpan) {
        this.nameStrokeSpan = nameStrokeSpan;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    //动态评论
    public static DynamicCommentModel build2json(JSONObject json) {
        // Each opt call returns "" or 0 for a missing key, so a sparse object still yields a model
        // with default values instead of throwing.
        DynamicCommentModel bean = new DynamicCommentModel();
        bean.setComment_id(json.optString("comment_id"));
        bean.setFeed_id(json.optString("feed_id"));
        // A non-empty aoid replaces feed_id; for example feed_id "12" with aoid "34" gives "34",
        // while a missing aoid leaves "12".
        if (!TextUtils.isEmpty(json.optString("aoid"))) {
            bean.setFeed_id(json.optString("aoid"));
        }
        bean.setParent_id(json.optInt("parent_id"));
        bean.setContent(json.optString("content"));
        // Multiplies seconds by 1000 to get milliseconds, so 60 becomes 60000; a missing key gives
        // 0.
        bean.setUser_ptime(json.optLong("user_ptime") * 1000);
        // Any value other than 1, including a missing key, counts as not deleted.
        bean.setDel(json.optInt("comment_del") == 1);//是否被删除

        bean.setStatus(json.optInt("status"));
        bean.setAt_uids(json.optInt("at_uids"));
        bean.setAuthore_id(json.optInt("author_id"));

        bean.setUser_id(json.optInt("user_id"));
        bean.setUser_name(json.optString("user_name"));
        // user_face is set to an empty string whatever the JSON holds.
        bean.setUser_face("");
        // Only is_member equal to 1 counts as a member; a missing key counts as not a member.
        boolean isTT = json.optInt("is_member") == 1;

        // The span is built from the user name, which is "" if the key is missing.
        DeleteLineSpannableString deleteLineSpan = new DeleteLineSpannableString(bean.getUser_name());
        // Non-members get a strikethrough on their name.
        if (!isTT) {

            deleteLineSpan.applyStrikethrough(true);//非会员加删除线显示
        }
        bean.setNameStrokeSpan(deleteLineSpan);


        bean.setReply_user_id(json.optInt("reply_user_id"));


        // An empty list of reply links is handed to NameSpanableString.
        ArrayList<ReplyLinkModel> replyLinkModels = new ArrayList<>();

        SpannableStringBuilder builder = new NameSpanableString(bean, replyLinkModels);

        // A space is appended after whatever text NameSpanableString produced.
        builder.append(" ");

        bean.setContentSpannableString(builder);

        return bean;
    }

    @Override
    public String toString() {
        // Prints the plain fields only; the spans and isDel are left out.
        return "DynamicCommentModel{" +
                "comment_id=" + comment_id +
                ", feed_id='" + feed_id + '\'' +
                ", parent_id=" + parent_id +
                ", content='" + content + '\'' +
                ", user_ptime=" + user_ptime +
                ", user_id=" + user_id +
                ", reply_user_id=" + reply_user_id +
                ", reply_user_name=" + reply_user_name +
                ", user_name='" + user_name + '\'' +
                ", status=" + status +
                ", at_uids=" + at_uids +
                ", authore_id=" + authore_id +
                ", user_face='" + user_face + '\'' +
                '}';
    }
}
