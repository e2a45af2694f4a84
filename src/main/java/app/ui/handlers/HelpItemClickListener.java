package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import cn.calvitec.mediaiolite.activity.HelpActivity;

/**
 * A help topic: opens its section of the help page, in Chinese or in English by the locale.
 */
public class HelpItemClickListener implements AdapterView.OnItemClickListener
{
	public final HelpActivity activity;

	public HelpItemClickListener (HelpActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id)
	{
		String page = this.activity.isChineseLocale() ? "help_zh.html" : "help_en.html";
		this.activity.openHelpPage("file:///android_asset/" + page + "#topic" + position);
	}
}
