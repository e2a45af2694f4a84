package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.util.ActivityLauncher;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.activity.AboutActivity;
import cn.calvitec.mediaiolite.activity.HelpActivity;

/**
 * More on every screen: a popup at the More image with Help and About. The other screens' More
 * listeners extend this one.
 */
public class MainMoreClickListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener
{
	public final Activity activity;

	public MainMoreClickListener (Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View view)
	{
		PopupMenu popup = new PopupMenu(this.activity, view);
		popup.inflate(R.menu.more);
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	@Override
	public boolean onMenuItemClick (MenuItem item)
	{
		Class<?> screen = item.getItemId() == R.id.more_help ? HelpActivity.class : AboutActivity.class;
		ActivityLauncher.launch(this.activity, screen, Intent.ACTION_MAIN);
		return true;
	}
}
