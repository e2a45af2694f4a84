/*
 * Robolectric tests of the Help and About screens reached through the More popup. A help topic's
 * list position becomes the fragment of the locale's help asset loaded in the web view. About
 * lists the app name, version name and version code, and starts a mailto intent for feedback. Each
 * test starts the app fresh through App, and the helpers tap More, a popup item or a list row,
 * then open the screen that tap started.
 */
package cn.calvitec.mediaiolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import cn.calvitec.mediaiolite.activity.AboutActivity;
import cn.calvitec.mediaiolite.activity.FunctionActivity;
import cn.calvitec.mediaiolite.activity.HelpActivity;
import cn.calvitec.mediaiolite.activity.MainActivity;
import cn.calvitec.mediaiolite.activity.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest
{
	/**
	 * Captured when the test instance is built, before any test changes the default, so
	 * restoreLocale can put it back.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale ()
	{
		// Locale.setDefault is JVM-wide; without this the Chinese locale would carry into later
		// tests.
		Locale.setDefault(locale);
	}

	@Test
	public void aHelpTopicOpensItsSectionOfTheEnglishPage () throws Exception
	{
		MainActivity main = App.start();
		HelpActivity help = (HelpActivity) fromMore(main, main.moreImageView, R.id.more_help);
		// Twelve topics, so the index 11 used in the Chinese test is the last row.
		assertEquals(12, help.listView.getAdapter().getCount());
		WebViewActivity page = openTopic(help, 2);
		assertEquals("file:///android_asset/help_en.html#topic2", shadowOf(page.webView).getLastLoadedUrl());
		// The anchor must exist in the asset itself, not only in the loaded URL.
		assertTrue(asset(page, "help_en.html").contains("id=\"topic2\""));
		page.findViewById(R.id.help_activity_back_image_view).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aChineseLocalePicksTheChinesePage () throws Exception
	{
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		MainActivity main = App.start();
		HelpActivity help = (HelpActivity) fromMore(main, main.moreImageView, R.id.more_help);
		WebViewActivity page = openTopic(help, 11);
		assertEquals("file:///android_asset/help_zh.html#topic11", shadowOf(page.webView).getLastLoadedUrl());
		assertTrue(asset(page, "help_zh.html").contains("id=\"topic11\""));
	}

	@Test
	public void aboutShowsNameAndVersionAndFeedbackStartsAMail () throws Exception
	{
		FunctionActivity function = App.wizard();
		AboutActivity about = (AboutActivity) fromMore(function, function.moreImageView, R.id.more_about);
		assertEquals(about.getString(R.string.about_activity_app_name), about.items.get(0).get("about_list_content"));
		assertEquals("1.0", about.items.get(1).get("about_list_content"));
		assertEquals("1", about.items.get(2).get("about_list_content"));

		// Row 1 starts nothing; row 4 is the feedback row that starts the mail intent.
		shadowOf(about.listView).performItemClick(1);
		assertNull(shadowOf(about).getNextStartedActivity());
		shadowOf(about.listView).performItemClick(4);
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:" + about.getString(R.string.about_activity_feedback)), mail.getData());
	}

	/** Taps More on the screen, then the popup's item. */
	private static Activity fromMore (Activity screen, View more, int item) throws Exception
	{
		more.performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// performIdentifierAction runs the item's handler as a tap would; App.next then opens the
		// intent that handler started.
		popup.getMenu().performIdentifierAction(item, 0);
		return App.next(screen);
	}

	private static WebViewActivity openTopic (HelpActivity help, int topic) throws Exception
	{
		shadowOf(help.listView).performItemClick(topic);
		return (WebViewActivity) App.next(help);
	}

	private static String asset (Activity activity, String name) throws Exception
	{
		try (InputStream in = activity.getAssets().open(name))
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
