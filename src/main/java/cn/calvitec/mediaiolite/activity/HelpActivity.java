/*
 * Builds a list of help topics. onCreate fills items with twelve maps, each holding an icon
 * resource id and a title string, and a SimpleAdapter binds them to the list item layout while a
 * HelpItemClickListener receives taps. openHelpPage starts WebViewActivity with the given URI in
 * the HELP_URI extra. isChineseLocale rewrites zh and pt locales to tags such as zh-CN or pt-BR,
 * but returns true only for zh-CN and zh-TW. A finish receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package cn.calvitec.mediaiolite.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.ui.handlers.HelpBackClickListener;
import app.ui.handlers.HelpFinishReceiver;
import app.ui.handlers.HelpItemClickListener;

import cn.calvitec.mediaiolite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fields are public, and each handler object is built with this activity; items is created once
 * per instance and is cleared in onCreate before it is filled.
 */
public class HelpActivity extends Activity {
    /** 帮助主题列表对应的控件 */
    public ListView listView;
    /** 列表项对应的数据配置 */
    public List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    /** 列表适配器对应的对象 */
    public SimpleAdapter adapter;

    /**
     * 自实现的广播接收器类的对象
     * 用于执行finish()方法结束当前的activity
     */
    public BroadcastReceiver finishReceiver = new HelpFinishReceiver(this);

    /**
     * The order follows the platform rules: requestWindowFeature before setContentView, then
     * setFeatureInt for the custom title. The receiver is registered first, so a finish broadcast
     * already reaches this screen while it is being built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //调用父类的方法
        super.onCreate(savedInstanceState);
        //注册当前activity对应的广播接收器
        registerReceiver(finishReceiver, new IntentFilter(
                "cn.calvitec.mediaiolite.finish.activity"));
        //启用窗口的扩展特性
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //设置当前activity对应的布局文件
        setContentView(R.layout.activity_help);
        //将自定义的标题栏与系统提供的标题栏进行绑定
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.help_activity_title_bar);
        //将返回按钮对应的图标控件对象和对应的控件ID进行绑定
        ImageView back = findViewById(R.id.help_activity_back_image_view);
        //为返回按钮对应的图标控件对象添加一个事件监听器对象
        back.setOnClickListener(new HelpBackClickListener(this));

        //将列表项对应的控件对象与之进行绑定
        listView = findViewById(R.id.helpList);
        //设置列表项没有滚动条
        listView.setVerticalScrollBarEnabled(false);
        //关闭列表的快速滚动
        listView.setFastScrollEnabled(false);

        //清空项数据
        items.clear();

        //配置列表项数据
        Map<String, Object> map = new HashMap<String, Object>();
        // Each map's keys must match the from array given to SimpleAdapter below. The icon is
        // stored as an int resource id, which SimpleAdapter applies to the ImageView as an image
        // resource.
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“基本操作”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_basic_manual_title));
        // A map's place in items is its list position, so reordering these blocks changes which
        // topic appears at each position reported to the item click listener. Here position 0 is
        // the basic manual.
        items.add(map);
        // A new map is needed for every item. Reusing the previous one would put the same object
        // in the list many times, and every row would show the last title written.
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“怎么压缩视频？”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_compress_video_title));
        // Position 1, the video compression topic; every entry uses the same forward icon, so only
        // the title tells the rows apart.
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“分辨率”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_resolution_title));
        // Position 2 is resolution. The topic order here does not follow the order of the
        // tickboxes on the function screen, where quality comes before format.
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“输出格式”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_video_format_title));
        // Position 3 is output format, placed before quality (position 4).
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“画质”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_video_quality_title));
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“视频编码”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_video_codec_title));
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“音频编码”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_audio_codec_title));
        // Positions 5 and 6 hold the video and audio codec topics.
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“怎样从MediaIO分享给其他应用？”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_share_to_title));
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“怎样将其他应用分享给MediaIO？”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_share_from_title));
        // Positions 7 and 8 cover sharing out of and into the app.
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“怎样循环转码？”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_circle_transcode_title));
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“怎样自定义转码后的文件名？”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_out_file_name_title));
        // Positions 9 and 10 cover repeated transcoding and naming the output file.
        items.add(map);
        map = new HashMap<String, Object>();
        map.put("help_list_icon", R.drawable.forward);
        //设置列表项的文本内容，内容为“其他问题反馈”
        map.put("help_list_title",
                (String) this.getText(R.string.help_activity_feedback_name_title));
        // The feedback topic is the last of the twelve maps, so valid positions run from 0 to 11.
        items.add(map);

        //初始化列表适配器对象
        adapter = new SimpleAdapter(this, items, R.layout.activity_help_list_item,
                new String[] { "help_list_icon", "help_list_title" }, new int[] {
                        R.id.helpListItemPic, R.id.helpListItemTitle });
        //添加列表适配器对象
        listView.setAdapter(adapter);
        //为每一列表项添加一个事件监听器对象
        listView.setOnItemClickListener(new HelpItemClickListener(this));
    }

    /**
     * 使用内置浏览器显示网站传入的网址对应的页面
     * @param uri 要使用内置浏览器显示的页面的URI地址
     */
    public final void openHelpPage(String uri) {
        //创建WebViewActivity对应的意图对象
        Intent intent = new Intent(this,WebViewActivity.class);
        //显式指定要启动的activity所匹配的action为MAIN
        intent.setAction(Intent.ACTION_MAIN);
        //向意图对象中添加要传递的数据信息（URI）
        intent.putExtra("HELP_URI", uri);
        //启动内置浏览器所对应的activity
        startActivity(intent);
    }

    /**
     * 检测当前程序所运行的系统的默认语言是否为中文
     * @return 如果是中文，则返回true；否则返回false
     */
    public final boolean isChineseLocale() {
        //用于存放语言名称
        String language = null;
        //用于存放国家名称
        String country = null;
        //获取默认的locale对象
        Locale locale = Locale.getDefault();
        //利用Locale类的getLanguage()方法获取当前系统的语言的名称
        language = locale.getLanguage();
        //利用Locale类的getCountry()方法获取当前系统的国家的名称
        country = locale.getCountry().toLowerCase();
        //如果当前系统的语言为中文
        if ("zh".equals(language)) {
            //当前系统的国家为中国
            if ("cn".equals(country)) {
                //配置语言名称为 zh-CN（中文-中国）
                language = "zh-CN";
            } 
            //当前系统的国家为中国台湾
            else if ("tw".equals(country)) {
                //配置语言名称为 zh-TW（中文-中国台湾）
                language = "zh-TW";
            }
        } 
        //如果当前系统的语言为葡萄牙语
        else if ("pt".equals(language)) {
            //当前系统的国家为巴西
            if ("br".equals(country)) {
                //配置语言名称为 pt-BR（葡萄牙-巴西）
                language = "pt-BR";
            }
            else if ("pt".equals(country)) {
                //配置语言名称为 pt-PT（葡萄牙-葡萄牙）
                language = "pt-PT";
            }
        }
        //如果系统语言是中文
        if ((null != language)
                && ((language.trim().equals("zh-CN") || (language.trim().equals("zh-TW"))))) {
            //返回true
            return true;
        }
        //返回false
        return false;
    }

    /**
     * Unregistering pairs with the registration in onCreate. Leaving it out would leak the
     * receiver once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        //调用父类的方法
        super.onDestroy();
        //注销finishReceiver广播接收器
        unregisterReceiver(finishReceiver);
    }
}
