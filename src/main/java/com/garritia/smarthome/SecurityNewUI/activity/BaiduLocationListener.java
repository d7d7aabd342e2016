/*
 * Location callback that builds a multi-line log report of each fix. For the result codes whose
 * text reports success, it also copies the coordinates into the main activity and uploads them.
 * The report is built in a fixed order: common fields first, then a branch chosen by getLocType(),
 * then the description and any POI list. It is logged once at the end.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.Logger;

import java.util.List;

/*****
 * 定位结果回调
 */
public class BaiduLocationListener implements BDLocationListener {

	final SecurityMainActivity activity;
	public BaiduLocationListener(final SecurityMainActivity activity) {
		this.activity= activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// 256 is only the starting capacity; the buffer grows if the POI list makes the report
		// longer.
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		// Codes 61, 161 and 66 are the three branches that store and upload a position, and each
		// also appends its own extra fields.
		if (location.getLocType() == 61) {
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
			sb.append("\nheight : ");
			sb.append(location.getAltitude());
			sb.append("\ndirection : ");
			sb.append(location.getDirection());
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			sb.append("\ndescribe : ");
			sb.append("gps定位成功");
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
			Logger.log( "位置", "纬度：" + activity.latitude
					+ "\n经度：" + activity.longitude);
			// The upload puts longitude first, then latitude: longitude 120.1 and latitude 30.2
			// become "120.1,30.2".
			AccountManager.getInstance().uploadLocation(
					activity.longitude + "," + activity.latitude);
		} else if (location.getLocType() == 161) {
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			sb.append("\noperationers : ");
			sb.append(location.getOperators());
			sb.append("\ndescribe : ");
			sb.append("网络定位成功");
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
			Logger.log( "位置", "纬度：" + activity.latitude
					+ "\n经度：" + activity.longitude);
			AccountManager.getInstance().uploadLocation(
					activity.longitude + "," + activity.latitude);
		} else if (location.getLocType() == 66) {
			sb.append("\ndescribe : ");
			sb.append("离线定位成功，离线定位结果也是有效的");
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
			Logger.log( "位置", "纬度：" + activity.latitude
					+ "\n经度：" + activity.longitude);
			AccountManager.getInstance().uploadLocation(
					activity.longitude + "," + activity.latitude);
		} else if (location.getLocType() == 167) {
			sb.append("\ndescribe : ");
			sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
		} else if (location.getLocType() == 63) {
			sb.append("\ndescribe : ");
			sb.append("网络不同导致定位失败，请检查网络是否通畅");
		} else if (location.getLocType() == 62) {
			sb.append("\ndescribe : ");
			sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
		}
		sb.append("\nlocationdescribe : ");
		sb.append(location.getLocationDescribe());
		List<Poi> list = location.getPoiList();
		// The POI list may be null, and then the POI section is skipped.
		if (list != null) {
			sb.append("\npoilist size = : ");
			sb.append(list.size());
			for (Poi p : list) {
				sb.append("\npoi= : ");
				sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
			}
		}
		Logger.log( "BaiduLocationApiDem", sb.toString());
	}
}
