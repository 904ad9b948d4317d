/*
 * Carries one self-media account record (its media profile, region, operator details, proof
 * images, audit result and follow state) so it can be passed between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed sequence. The secondary
 * constructor rebuilds an instance by reading that same sequence back, and the CREATOR companion
 * is how Parcel reaches that constructor. The write order and the read order are one contract and
 * must always change together.
 */
package com.zennorel.panasia.ui.news_v2.mvp

import android.os.Parcel
import android.os.Parcelable

data class SelfMediafoBean(val member_id:String,//成员id
                           val scope_id:Int,//来源id
                           val media_type:Int,//媒体类型
                           val media_name:String,//媒体名称
                           val media_desc:String,//媒体描述
                           val media_head_img:String,//媒体头像
                           val auxiliary_information:String,//辅助信息
                           val media_country_id:Int,//媒体地区国家id
                           val media_province_id:Int,//媒体地区省份id
                           val identity_card_img:List<String>,//身份证图片
                           val business_licence_img:List<String>,//营业执照
                           val operator_name:String,//运营人名
                           val operator_contact:String,//运营人联系方式
                           val work_proof_img:List<String>,//工作证明
                           val audit_fail_reason:String,//审核失败原因
                           val is_white:Int,//是否白名单
                           val scope_name:String,//来源名称
                           val country_name:String,//国家名称
                           val province_name:String,//省份名称
                           val highlight:String,//匹配关键词高亮
                           val highlight_media_desc:String,//匹配关键词高亮(简介)
                           var is_focus:Int) :Parcelable//是否关注
{

    // Naming the companion CREATOR gives the class the CREATOR member that Android's Parcelable
    // machinery looks up when rebuilding instances; it only delegates to the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<SelfMediafoBean> {
        override fun createFromParcel(parcel: Parcel): SelfMediafoBean {
            return SelfMediafoBean(parcel)
        }

        override fun newArray(size: Int): Array<SelfMediafoBean?> {
            // Returns an array of the requested size filled with nulls, for unparceling arrays of
            // this type.
            return arrayOfNulls<SelfMediafoBean>(size)
        }
    }

    override fun describeContents(): Int {
        // Zero declares that no special objects such as file descriptors are in the parcel.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields go out in declaration order. A Parcel stores no field names, so if the
        // constructor reads them in any other order, every later value is misread.
        parcel.writeString(member_id)
        parcel.writeInt(scope_id)
        parcel.writeInt(media_type)
        parcel.writeString(media_name)
        parcel.writeString(media_desc)
        parcel.writeString(media_head_img)
        parcel.writeString(auxiliary_information)
        parcel.writeInt(media_country_id)
        parcel.writeInt(media_province_id)
        parcel.writeStringList(identity_card_img)
        parcel.writeStringList(business_licence_img)
        parcel.writeString(operator_name)
        parcel.writeString(operator_contact)
        parcel.writeStringList(work_proof_img)
        parcel.writeString(audit_fail_reason)
        parcel.writeInt(is_white)
        parcel.writeString(scope_name)
        parcel.writeString(country_name)
        parcel.writeString(province_name)
        parcel.writeString(highlight)
        parcel.writeString(highlight_media_desc)
        // is_focus is the only mutable property, so the value it holds at the moment of writing is
        // what the rebuilt instance gets.
        parcel.writeInt(is_focus)
    }
    // Reads values in the order writeToParcel wrote them. Through the string template, a null
    // string becomes the text "null", while a null list becomes an empty list.
    constructor(parcel: Parcel):this(member_id = "${parcel.readString()}",
        scope_id = parcel.readInt(),
        media_type = parcel.readInt(),
        media_name = "${parcel.readString()}",
        media_desc = "${parcel.readString()}",
        media_head_img = "${parcel.readString()}",
        auxiliary_information = "${parcel.readString()}",
        media_country_id = parcel.readInt(),
        media_province_id = parcel.readInt(),
        identity_card_img = parcel.createStringArrayList() ?: emptyList(),
        business_licence_img = parcel.createStringArrayList() ?: emptyList(),
        operator_name = "${parcel.readString()}",
        operator_contact = "${parcel.readString()}",
        work_proof_img = parcel.createStringArrayList() ?: emptyList(),
        audit_fail_reason = "${parcel.readString()}",
        is_white = parcel.readInt(),
        scope_name = "${parcel.readString()}",
        country_name = "${parcel.readString()}",
        province_name = "${parcel.readString()}",
        highlight = "${parcel.readString()}",
        highlight_media_desc = "${parcel.readString()}",
        is_focus = parcel.readInt())
}
