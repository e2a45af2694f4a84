package cn.calvitec.mediaiolite.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.ui.handlers.AboutBackClickListener;
import app.ui.handlers.AboutFinishReceiver;
import app.ui.handlers.AboutItemClickListener;

import cn.calvitec.mediaiolite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutActivity extends Activity
{
	public SimpleAdapter adapter;
	/**
	 * Each row is a map whose three keys match the from array given to the adapter.
	 */
	public List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	public ListView listView;
	public BroadcastReceiver finishReceiver = new AboutFinishReceiver(this);

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.registerReceiver(this.finishReceiver, new IntentFilter("cn.calvitec.mediaiolite.finish.activity"));
		// requestWindowFeature has to run before setContentView, and setFeatureInt after it, or
		// the custom title is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_about);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.about_activity_title_bar);
		ImageView mBackImageView = this.findViewById(R.id.about_activity_back_image_view);
		mBackImageView.setOnClickListener(new AboutBackClickListener(this));

		this.listView = this.findViewById(R.id.aboutList);

		items.clear();
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("about_list_icon", R.drawable.icon);
		item.put("about_list_title", (String) this.getText(R.string.about_activity_app_name_title));
		item.put("about_list_content", (String) this.getText(R.string.about_activity_app_name));
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("about_list_icon", R.drawable.version);
		item.put("about_list_title", (String) getText(R.string.about_activity_app_version_title));

		PackageInfo info = null;
		try
		{
			// The package is looked up by a fixed name. A NameNotFoundException is logged and
			// rethrown unchecked, so onCreate fails instead of showing a partial list.
			info = this.getPackageManager().getPackageInfo("cn.calvitec.mediaiolite", PackageManager.GET_CONFIGURATIONS);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.d("AboutActivity", "Could not retrieve package info", e);
			throw new RuntimeException(e);
		}

		item.put("about_list_content", String.valueOf(info.versionName));
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("about_list_icon", R.drawable.date);
		item.put("about_list_title", (String) getText(R.string.about_activity_app_date_title));

		try
		{
			// The same lookup is repeated for this row, and info.versionCode becomes its content.
			info = this.getPackageManager().getPackageInfo("cn.calvitec.mediaiolite", PackageManager.GET_CONFIGURATIONS);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.d("AboutActivity", "Could not retrieve package info", e);
			throw new RuntimeException(e);
		}

		item.put("about_list_content", String.valueOf(info.versionCode));
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("about_list_icon", R.drawable.design);
		item.put("about_list_title", (String) getText(R.string.about_activity_copyright_title));
		item.put("about_list_content", (String) getText(R.string.about_activity_copyright));
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("about_list_icon", R.drawable.feedback);
		item.put("about_list_title", (String) getText(R.string.about_activity_feedback_title));
		item.put("about_list_content", (String) getText(R.string.about_activity_feedback));
		items.add(item);

		// A trailing row whose icon, title and content are all null still counts as a list
		// position for the item click listener.
		item = new HashMap<String, Object>();
		item.put("about_list_icon", null);
		item.put("about_list_title", null);
		item.put("about_list_content", null);
		items.add(item);

		// The keys and view ids pair by position: icon to the picture, title to the title text,
		// content to the content text.
		adapter = new SimpleAdapter(
		this,
		items,
		R.layout.activity_about_list_item,
		new String[]
		{
		"about_list_icon", "about_list_title", "about_list_content" },
		new int[]
		{
		R.id.aboutListItemPic,
		R.id.aboutListItemTitle,
		R.id.aboutListItemContent });
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new AboutItemClickListener(this));
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		// Pairs with the registration at the start of onCreate, so the receiver is not left
		// registered after the screen is gone.
		this.unregisterReceiver(this.finishReceiver);
	}
}
