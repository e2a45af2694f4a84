/*
 * Shows the screen where the user ticks conversion steps. onCreate loads six tickboxes from the
 * pending flags on the shared CalviTec instance. Each tickbox, the back, more, previous and next
 * controls, and the dialog buttons get a listener object built with this activity.
 * launchSelectedActivity first writes a reset value into the stored choice of every unticked step.
 * It then opens the first ticked step in a fixed order, or shows a toast when nothing is ticked. A
 * broadcast receiver registered in onCreate and released in onDestroy lets another screen close
 * this one.
 */
package cn.calvitec.mediaiolite.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ui.event.FunctionAcodecCheckedListener;
import app.ui.handlers.FunctionBackClickListener;
import app.ui.handlers.FunctionCancelClickListener;
import app.ui.handlers.FunctionCheckedChangeListener;
import app.ui.handlers.FunctionConfirmClickListener;
import app.core.ui.event.FunctionFormatCheckedListener;
import app.ui.handlers.FunctionMoreClickListener;
import app.ui.handlers.FunctionNextClickListener;
import app.ui.handlers.FunctionPrevClickListener;
import app.core.ui.event.FunctionQualityCheckedListener;
import app.ui.handlers.FunctionReceiver;
import app.core.ui.event.FunctionRmAudioCheckedListener;
import app.core.ui.event.FunctionVcodecCheckedListener;
import app.scan.ConfirmDialog;

import cn.calvitec.mediaiolite.R;

import app.util.ActivityLauncher;

/**
 * Lets the user tick which conversion steps to apply. Each tickbox mirrors a flag on the shared
 * CalviTec instance: resolution uses resolutionPending, and fast remux uses transcodePending. "Next"
 * opens only one step activity, not all ticked ones.
 */
public class FunctionActivity extends Activity {
    /** 返回按钮对应的控件对象 */
    public ImageView backImageView ;
    /** 更多按钮对应的图标控件对象 */
    public ImageView moreImageView ;
    /** 上一步按钮对应的控件对象 */
    public Button prevButton ;
    /** 下一步按钮对应的控件对象 */
    public Button nextButton ;
    /** “分辨率”功能开关对应的复选框控件对象 */
    public CheckBox resolutionCheckBox ;
    /** “画质”功能开关对应的复选框控件对象 */
    public CheckBox qualityCheckBox ;
    /** “输出格式”功能开关对应的复选框控件对象 */
    public CheckBox formatCheckBox ;
    /** “视频编码”功能开关对应的复选框控件对象 */
    public CheckBox vcodecCheckBox ;
    /** “音频编码”功能开关对应的复选框控件对象 */
    public CheckBox acodecCheckBox ;
    /** “快速转封装”功能开关对应的复选框控件对象 */
    public CheckBox rmAudioCheckBox ;
    /** MediaIO对象 */
    public CalviTec calviTec ;

    /**
     * 自实现的广播接收器类的对象
     * 用于执行finish()方法结束当前的activity
     */
    public BroadcastReceiver finishReceiver = new FunctionReceiver(this);

    /**
     * 跳转到选中的转码功能对应的activity
     * 未选任何转码功能程序弹出Toast进行提示
     */
    public final void launchSelectedActivity() {
        //如果未选中“分辨率”功能，则将其取值重置为100
        if (!calviTec.resolutionPending) {
            // An unticked step gets a fixed value written back, so a choice picked on an earlier
            // visit to that step does not survive once the user unticks it. Example: tick
            // resolution, pick an option, come back and untick it, and selectedResolutionId ends
            // up as 100 rather than the picked option.
            calviTec.selectedResolutionId = 100;
        }
        //如果未选中“画质”功能，则将其取值重置为103
        if (!calviTec.videoQualityPending) {
            // Quality resets to 103, while format, video codec and audio codec reset to 101, so
            // the reset value differs per field. Copy the right constant when adding or moving a
            // step.
            calviTec.selectedVideoQuality = 103;
        }
        //如果未选中“输出格式”功能，则将其取值重置为101
        if (!calviTec.formatPending) {
            // These resets run before the launch checks below, so they happen on every call,
            // including the case where nothing is ticked and only the toast appears.
            calviTec.selectedOutFormat = 101;
        }
        //如果未选中“视频编码”功能，则将其取值重置为101
        if (!calviTec.vcodecPending) {
            // The video codec choice is cleared the same way, so an unticked codec step never
            // passes on an earlier pick.
            calviTec.selectedVcodec = 101;
        }
        //如果未选中“音频编码”功能，则将其取值重置为101
        if (!calviTec.acodecPending) {
            // The audio codec step follows the same rule as the video codec step and uses the same
            // reset value.
            calviTec.selectedAcodec = 101;
        }
        //如果未选中“快速转封装”功能，则将其状态重置
        if (!calviTec.transcodePending) {
            // The fast remux step resets differently: no choice field is written; instead
            // setDebugEnabled(false) is called on CalviTec.
            calviTec.setDebugEnabled(false);
        }
        //如果选中了“分辨率”功能
        if (calviTec.resolutionPending) {
            //则跳转到“分辨率”功能对应的activity
            ActivityLauncher.launch(this, ResolutionActivity.class, 
                    Intent.ACTION_MAIN);
        } 
        //如果选中了“画质”功能
        else if (calviTec.videoQualityPending) {
            //则跳转到“画质”功能对应的activity
            ActivityLauncher.launch(this, VideoQualityActivity.class,
                    Intent.ACTION_MAIN);
        } 
        //如果选中了“输出格式”功能
        else if (calviTec.formatPending) {
            //则跳转到“输出格式”功能对应的activity
            ActivityLauncher.launch(this, FormatActivity.class, 
                    Intent.ACTION_MAIN);
        } 
        //如果选中了“视频编码”功能
        else if (calviTec.vcodecPending) {
            //则跳转到“视频编码”功能对应的activity
            ActivityLauncher.launch(this, VcodecActivity.class,
                    Intent.ACTION_MAIN);
        } 
        //如果选中了“音频编码”功能
        else if (calviTec.acodecPending) {
            //则跳转到“音频编码”功能对应的activity
            ActivityLauncher.launch(this, AcodecActivity.class,
                    Intent.ACTION_MAIN);
        } 
        //如果选中了“快速转封装”功能
        else if (calviTec.transcodePending) {
            //则跳转到“快速转封装”功能对应的activity
            ActivityLauncher.launch(this, TranscodeActivity.class,
                    Intent.ACTION_MAIN);
        } 
        else {
            //弹出Toast，提示您应先选择功能类别
            Toast.makeText(getApplicationContext(),
                    R.string.function_activity_select_first_toast_text,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * requestWindowFeature must come before setContentView, or Android throws. setFeatureInt must
     * come after it. Each tickbox is set from CalviTec before its listener is attached, so
     * restoring the saved state never fires the listeners. The finish receiver is registered
     * first, so a broadcast on that action closes this screen; it is paired with
     * unregisterReceiver in onDestroy.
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
        setContentView(R.layout.activity_function);
        //将自定义的标题栏与系统提供的标题栏进行绑定
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.function_activity_title_bar);
        //获取MediaIO对象
        calviTec = CalviTec.instance;

        //将“分辨率”功能开关复选框控件对象和对应的控件ID进行绑定
        resolutionCheckBox = findViewById(R.id.function_activity_resolution_btn_id);
        //如果当前开启了“分辨率”功能
        if (calviTec.resolutionPending) {
            //则将“分辨率”功能开关复选框控件对象的状态置为选中
            resolutionCheckBox.setChecked(true);
        } else {
            //则将“分辨率”功能开关复选框控件对象的状态置为未选中
            resolutionCheckBox.setChecked(false);
        }
        //为“分辨率”功能开关复选框控件对象添加一个监听事件对象
        resolutionCheckBox.setOnCheckedChangeListener(new FunctionCheckedChangeListener(
                this));

        //将“画质”功能开关复选框控件对象和对应的控件ID进行绑定
        qualityCheckBox = findViewById(R.id.function_activity_quality_btn_id);
        //如果当前开启了“画质”功能
        if (calviTec.videoQualityPending) {
            //则将“画质”功能开关复选框控件对象的状态置为选中
            qualityCheckBox.setChecked(true);
        } else {
            //则将“画质”功能开关复选框控件对象的状态置为未选中
            qualityCheckBox.setChecked(false);
        }
        //为“画质”功能开关复选框控件对象添加一个监听事件对象
        qualityCheckBox.setOnCheckedChangeListener(new FunctionQualityCheckedListener(
                this));

        //将“输出格式”功能开关复选框控件对象和对应的控件ID进行绑定
        formatCheckBox = findViewById(R.id.function_activity_format_btn_id);
        //如果当前开启了“输出格式”功能
        if (calviTec.formatPending) {
            //则将“输出格式”功能开关复选框控件对象的状态置为选中
            formatCheckBox.setChecked(true);
        } else {
            //则将“输出格式”功能开关复选框控件对象的状态置为未选中
            formatCheckBox.setChecked(false);
        }
        //为“输出格式”功能开关复选框控件对象添加一个监听事件对象
        formatCheckBox.setOnCheckedChangeListener(new FunctionFormatCheckedListener(
                this));

        //将“视频编码”功能开关复选框控件对象和对应的控件ID进行绑定
        vcodecCheckBox = findViewById(R.id.function_activity_vcodec_btn_id);
        //如果当前开启了“视频编码”功能
        if (calviTec.vcodecPending) {
            //则将“视频编码”功能开关复选框控件对象的状态置为选中
            vcodecCheckBox.setChecked(true);
        } else {
            //则将“视频编码”功能开关复选框控件对象的状态置为未选中
            vcodecCheckBox.setChecked(false);
        }
        //为“视频编码”功能开关复选框控件对象添加一个监听事件对象
        vcodecCheckBox.setOnCheckedChangeListener(new FunctionVcodecCheckedListener(
                this));

        //将“音频编码”功能开关复选框控件对象和对应的控件ID进行绑定
        acodecCheckBox = findViewById(R.id.function_activity_acodec_btn_id);
        //如果当前开启了“音频编码”功能
        if (calviTec.acodecPending) {
            //则将“音频编码”功能开关复选框控件对象的状态置为选中
            acodecCheckBox.setChecked(true);
        } else {
            //则将“音频编码”功能开关复选框控件对象的状态置为未选中
            acodecCheckBox.setChecked(false);
        }
        //为“音频编码”功能开关复选框控件对象添加一个监听事件对象
        acodecCheckBox.setOnCheckedChangeListener(new FunctionAcodecCheckedListener(
                this));

        //将“快速转封装”功能开关复选框控件对象和对应的控件ID进行绑定
        rmAudioCheckBox = findViewById(R.id.function_activity_rmaudio_btn_id);
        //如果当前开启了“快速转封装”功能
        if (calviTec.transcodePending) {
            //则将“快速转封装”功能开关复选框控件对象的状态置为选中
            rmAudioCheckBox.setChecked(true);
        } else {
            //则将“快速转封装”功能开关复选框控件对象的状态置为未选中
            rmAudioCheckBox.setChecked(false);
        }
        //为“快速转封装”功能开关复选框控件对象添加一个监听事件对象
        rmAudioCheckBox.setOnCheckedChangeListener(new FunctionRmAudioCheckedListener(
                this));

        //将返回按钮对应的图标控件对象和对应的控件ID进行绑定
        backImageView = findViewById(R.id.function_activity_back_image_view);
        //将更多按钮对应的图标控件对象和对应的控件ID进行绑定
        moreImageView = findViewById(R.id.function_activity_more_image_view);
        //将上一步按钮对应的控件对象和对应的控件ID进行绑定
        prevButton = findViewById(R.id.function_activity_prev_btn_id);
        //将下一步按钮对应的控件对象和对应的控件ID进行绑定
        nextButton = findViewById(R.id.function_activity_next_btn_id);
        //为返回按钮对应的图标控件对象添加一个事件监听器对象
        backImageView.setOnClickListener(new FunctionBackClickListener(this));
        //为更多按钮对应的图标控件对象添加一个事件监听器对象
        moreImageView.setOnClickListener(new FunctionMoreClickListener(this));
        //为上一步按钮对应的控件对象添加一个事件监听器对象
        prevButton.setOnClickListener(new FunctionPrevClickListener(this));
        //为下一步按钮对应的控件对象添加一个事件监听器对象
        nextButton.setOnClickListener(new FunctionNextClickListener(this));
    }

    /**
     * 弹出自定义的模态dialog
     * 以提示快速转封装功能的主要特征和注意事项
     */
    public final void showRmAudioDialog() {
        //构建自定义的模态dialog并显示
        ConfirmDialog dialog = new ConfirmDialog(this);
        // The dialog is shown before its views are looked up, so the findViewById calls below run
        // against a dialog whose layout exists. Moving them above show() can return null if the
        // dialog only builds its layout when first shown.
        dialog.show();

        //获取当前显示的模态dialog上的控件对象
        TextView title = dialog
                .findViewById(R.id.custom_dialog_title_text_view_id);
        // All four lookups use ids of the shared custom dialog layout, so this method needs a
        // ConfirmDialog whose layout defines them. A missing id gives null and the setText call on
        // it throws.
        TextView message = dialog
                .findViewById(R.id.custom_dialog_dialog_message_text_view_id);
        // Cancel and confirm keep the generic dialog ids; only their labels and listeners make
        // them specific to this screen.
        Button cancel = dialog
                .findViewById(R.id.custom_dialog_cancel_button_id);
        Button confirm = dialog
                .findViewById(R.id.custom_dialog_confirm_button_id);

        //为模态dialog上的控件对象进行赋值
        title.setText(this
                .getString(R.string.activity_dialog_alert_title));
        // The message is the one string specific to this screen, the fast remux notice. The title
        // and both button labels are shared dialog strings.
        message.setText(this
                .getString(R.string.function_activity_dialog_rm_audio));
        cancel.setText(this
                .getString(R.string.activity_dialog_cancel));
        // Labels are set after show(), so the dialog can appear briefly with its layout defaults
        // before these texts replace them.
        confirm.setText(this
                .getString(R.string.activity_dialog_confirm));

        //为取消和确认按钮对应的控件对象分别添加一个事件监听器对象
        cancel.setOnClickListener(new FunctionCancelClickListener(this, dialog));
        // Both listeners get the dialog as well as this activity. This method keeps no reference
        // to the dialog after it returns, so the listeners hold the handle to it.
        confirm.setOnClickListener(new FunctionConfirmClickListener(this, dialog));
    }

    /**
     * Unregistering pairs with the registerReceiver call at the top of onCreate. Leaving it out
     * would leak the receiver, and Android reports such a leak when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        //调用父类的方法
        super.onDestroy();
        //注销finishReceiver广播接收器
        unregisterReceiver(finishReceiver);
    }
}
