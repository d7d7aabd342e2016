/*
 * Builds one detail page per AlarmRecord for a ViewPager, inflating a fresh page whenever a
 * position is instantiated and removing it again in destroyItem. Each page shows the record's
 * timestamp broken into days, hours and minutes, plus its status, content and contact fields.
 * Because getItemPosition always answers POSITION_NONE, refresh makes the pager drop every page
 * and rebuild it from the current list.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.image.ImageLoader;
import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.activity.AlarmRecord;
import com.garritia.smarthomeapi.util.Logger;

import java.util.List;

public class PagerAdapter extends android.support.v4.view.PagerAdapter {

    private Activity activity;
    private List<AlarmRecord> items;

    private ImageLoader imageLoader;

    public PagerAdapter(Activity activity, List<AlarmRecord> items){
        this.activity = activity;
        this.items = items;
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition (Object object)
    {
        // POSITION_NONE marks every existing page as gone, so after a data change the pager
        // recreates all pages instead of keeping stale ones. This costs a full rebuild but needs
        // no id tracking.
        return   POSITION_NONE
                ;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        AlarmRecord info = items.get(position);
        View v = activity.getLayoutInflater().inflate(
                R.layout.item_alert_details_page, container, false);

        // Duration split into minutes, hours and days
        TextView timeText3 = (TextView)v.findViewById(R.id.item_alert_details_page_time_text_3);
        // For example, a timestamp of 90061 seconds gives 1 day (90061 / 86400), 1 hour (3661 /
        // 3600) and 1 minute (61 / 60); the leftover seconds are dropped.
        timeText3.setText((info.timestamp % 86400L % 3600L / 60L) +"");

        TextView timeText2 = (TextView)v.findViewById(R.id.item_alert_details_page_time_text_2);
        timeText2.setText((info.timestamp % 86400L / 3600L ) +"");

        TextView timeText1 = (TextView)v.findViewById(R.id.item_alert_details_page_time_text_1);
        timeText1.setText((info.timestamp / 86400L ) +"");

        TextView statusText = (TextView)v.findViewById(R.id.item_alert_details_page_status_text);
        statusText.setText(info.status);

        TextView infoTitleText = (TextView)v.findViewById(R.id.item_alert_details_page_info_title_text);
        infoTitleText.setText(info.content);

        TextView startTimeText = (TextView)v.findViewById(R.id.item_alert_details_page_start_time_text);
        startTimeText.setText("开始时间:"+info.phone);
        Logger.log("告警内容", info.phone+"!!!!"+" 开始时间");
        TextView  textView = (TextView)v.findViewById(R.id.item_alert_details_page_address_text);
        textView.setText(info.contact);
        ImageView imageView = (ImageView)v.findViewById(R.id.item_alert_details_page_image);

        // The page must be added to the container here. isViewFromObject then matches it, because
        // the key returned below is the view itself.
        container.addView(v);



        return v;

    }

    @Override
    public void destroyItem(ViewGroup container, int index, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged(){

        super.notifyDataSetChanged();

    }

    /**
     * Shows the records again, after the list changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
