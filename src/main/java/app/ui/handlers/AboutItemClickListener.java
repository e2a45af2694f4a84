package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.calvitec.mediaiolite.activity.AboutActivity;

/**
 * The feedback row of the about screen: a mail to the address it shows. The other rows only
 * show.
 */
public class AboutItemClickListener implements AdapterView.OnItemClickListener
{
	/** The rows are name, version, version code, copyright, feedback. */
	public static final int FEEDBACK_ROW = 4;

	public final AboutActivity activity;

	public AboutItemClickListener (AboutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id)
	{
		if (position != FEEDBACK_ROW)
		{
			return;
		}
		Object address = this.activity.items.get(position).get("about_list_content");
		this.activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
	}
}
