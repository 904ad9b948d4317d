/*
 * Shows a list of channels in a borderless dialog 70% as wide as the display, highlighting those
 * already selected and reporting a tap on any other one. The constructor builds the views and the
 * adapter, so setChannels, enableCancel and setChannelChangeListener can then be chained before
 * the dialog is shown. A tap goes from the adapter to onItemClick, which checks the same
 * selectedChannels list that the adapter reads when binding rows. A match is ignored; otherwise
 * the listener is called and the dialog closes.
 */
package com.zennorel.panasia.ui.news.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.core.util.UIUtil;
import com.zennorel.panasia.R;
import com.zennorel.panasia.ui.news.model.ChannelListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AllAreaDialog extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener{
    private RecyclerView channelRecyclerView;
    private AreaAdapter areaAdapter;
    /**
     * Filled only by setChannels and read both by onItemClick and by row binding; membership is
     * decided by ChannelListBean's equals.
     */
    private List<ChannelListBean> selectedChannels = new ArrayList<>();

    public AllAreaDialog(Activity context) {
        super(context);
        initView();
    }

    private void initView() {
        // The title feature has to be dropped before setContentView, which is why this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);

        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_all_area, null);
        channelRecyclerView = content.findViewById(R.id.recyclerView);
        setContentView(content);
        Window window = this.getWindow();
        // Zero decor padding lets the content take up the full computed window width.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A 1080 px wide display, for example, gives a 756 px wide dialog, and the height follows
        // the content.
        layoutParams.width = (int) ((window.getWindowManager().getDefaultDisplay().getWidth())*0.7);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);


        channelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        areaAdapter = new AreaAdapter(R.layout.item_dialog_area);
        areaAdapter.setOnItemClickListener(this);
        channelRecyclerView.setAdapter(areaAdapter);
        content.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public AllAreaDialog setChannels(List<ChannelListBean> channels, List<ChannelListBean> selectedChannels){
        areaAdapter.setNewData(channels);
        // Appends rather than replaces, so a second call keeps the earlier selection too; the
        // passed list must not be null.
        this.selectedChannels.addAll(selectedChannels);
        return this;
    }

    public AllAreaDialog enableCancel(boolean enable){
        super.setCancelable(enable);
        return this;
    }

    private OnChannelChangeListener channelChangeListener;
    public AllAreaDialog setChannelChangeListener(OnChannelChangeListener channelChangeListener) {
        this.channelChangeListener = channelChangeListener;
        return this;
    }

    public interface OnChannelChangeListener{
        void onChannelChange(ChannelListBean newChannelListBean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close){
            dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChannelListBean channelListBean = (ChannelListBean) areaAdapter.getItem(position);
        // Rows that are already selected do nothing: there is no callback and the dialog stays
        // open.
        if (selectedChannels.contains(channelListBean)){
            return;
        }
        // Without a listener the tap does nothing and the dialog is not dismissed.
        if (channelChangeListener!=null){
            channelChangeListener.onChannelChange(channelListBean);
            dismiss();
        }
    }

    private class AreaAdapter extends BaseQuickAdapter<ChannelListBean, BaseViewHolder> {
        private int selectedColor;
        private int normalColor;

        private AreaAdapter(int layoutResId) {
            super(layoutResId, null);
            // Colours are resolved once per adapter, not once per bound row.
            selectedColor = UIUtil.getColor(R.color.colorPrimary);
            normalColor = UIUtil.getColor(R.color.text_grey);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelListBean item) {
            bindAreaItem(helper, item);
        }

        protected void bindAreaItem(BaseViewHolder holder, ChannelListBean channelListBean){
            holder.setText(R.id.tv_area, channelListBean.getName());
            // Selected rows get the primary colour and the marker flag true, and all others get
            // grey and false, so recycled rows never keep a stale look.
            if (selectedChannels.contains(channelListBean)){
                holder.setTextColor(R.id.tv_area, selectedColor)
                        .setGone(R.id.iv_selected,true);
            }else{
                holder.setTextColor(R.id.tv_area, normalColor)
                        .setGone(R.id.iv_selected, false);
            }
        }
    }


}
