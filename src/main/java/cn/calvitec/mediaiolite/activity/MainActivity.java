/*
 * Runs the entry screen. A video arrives from the system picker or from a share, and
 * handleVideoUri turns its Uri into a file path, stores it on the shared CalviTec instance and
 * starts an ffprobe run through the Transcode object. Transcode reports back through onStatus,
 * which does not touch views: it packs each report into a Message for messageHandler, whose
 * MainMessageHandler is built with this activity. Storage permission is requested at start, and a
 * refusal is recorded in permissionPending. Back must be pressed twice within two seconds to
 * leave.
 */
package cn.calvitec.mediaiolite.activity;

import app.format.FormatDetector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.handlers.MainMessageHandler;
import app.ui.handlers.MainMoreClickListener;
import app.ui.handlers.MainNextStepClickListener;
import app.ui.handlers.MainOpenFileClickListener;
import app.callback.StatusListener;

import cn.calvitec.mediaiolite.R;
import cn.calvitec.mediaiolite.transcode.Transcode;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.util.ActivityLauncher;

/**
 * Implements StatusListener so it can be set as the Transcode media info callback. Its view fields
 * are public, and each handler class is built with this activity.
 */
public class MainActivity extends Activity implements StatusListener {
    /** 软件盘对应的服务对象 */
    public InputMethodManager inputMethodManager;
    /** 文件路径信息对应的的编辑框 */
    public EditText pathEditText;
    /** 文件格式信息对应的文本标签 */
    public TextView fileFormatTextView;
    /** 文件大小信息对应的文本标签 */
    public TextView fileSizeTextView;
    /** 文件时长信息对应的文本标签 */
    public TextView durationTextView;
    /** 视频格式信息对应的文本标签 */
    public TextView videoFormatTextView;
    /** 视频分辨率信息对应的文本标签 */
    public TextView resolutionTextView;
    /** 视频宽高比信息对应的文本标签 */
    public TextView aspectTextView;
    /** 视频帧率信息对应的文本标签 */
    public TextView frameRateTextView;
    /** 音频格式信息对应的文本标签 */
    public TextView audioFormatTextView;
    /** 音频声道数信息对应的文本标签 */
    public TextView channelNumberTextView;
    /** 音频采样数信息对应的文本标签 */
    public TextView samplesTextView;
    /** 打开按钮对应的控件对象 */
    public Button openButton;
    /** “下一步”按钮对应的控件对象 */
    public Button nextButton;
    /** “更多”按钮对应的图标控件对象 */
    public ImageView moreImageView;
    /** 文件路径 */
    public String videoPath;
    /** 文件名 */
    public String fileName;
    /** 视频宽度 */
    public int videoWidth;
    /** 视频高度 */
    public int videoHeight;
    /**
     * 用于封装FFprobe命令的数组
     */
    public String[] ffmpegArgs = new String[256];
    /** 上一次点击“返回”键时的系统时间，单位：ms */
    public long lastBackPressTime;
    /** 能够同时运行的工作线程的最大数目 */
    public static final int maxThreads = Math.max(1, Runtime.getRuntime()
            .availableProcessors());
    /** 指定当前ffmpegArgs数组中当前有效数据的下一个位置 */
    public int argIndex;
    /** Transcode对象 */
    public Transcode transcoder;
    /** 标识存储访问权限是否处于等待请求状态 */
    public boolean permissionPending = true;
    /** MediaIO对象 */
    public CalviTec calviTec;
    /**
     * 以Handler方式实现的消息处理机制
     * 以实现FFprobe探测文件信息之后在activity界面进行相关信息的更新操作
     */
    public Handler messageHandler = new Handler(new MainMessageHandler(this));

    /**
     * Creation order matters. The custom title feature comes before setContentView, then views are
     * found and this activity becomes the Transcode callback. Only after that is a shared Uri
     * handled, because handling starts a probe whose reports arrive through onStatus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //调用父类的方法
        super.onCreate(savedInstanceState);

        //获取当前运行环境的输入法管理器的句柄
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //启用窗口的扩展特性
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //设置当前activity的布局文件
        setContentView(R.layout.activity_main);
        //将自定义的标题栏与系统提供的标题栏进行绑定
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.main_activity_title_bar);

        //将“更多”按钮对应的图标控件对象和对应的控件ID进行绑定
        moreImageView = findViewById(R.id.main_activity_more_image_view);
        // The path box shows the chosen file path. It is only written by handleVideoUri, so typing
        // into it does not change videoPath or the stored source path.
        pathEditText = findViewById(R.id.main_activity_ywj_edit_text_id);
        // The info labels from here to samplesTextView are public, so MainMessageHandler can reach
        // them through the activity it receives.
        fileFormatTextView = findViewById(R.id.main_activity_fileformat_text_view_id);
        fileSizeTextView = findViewById(R.id.main_activity_filesize_text_view_id);
        durationTextView = findViewById(R.id.main_activity_duration_text_view_id);
        videoFormatTextView = findViewById(R.id.main_activity_videoformat_text_view_id);
        resolutionTextView = findViewById(R.id.main_activity_resolution_text_view_id);
        aspectTextView = findViewById(R.id.main_activity_aspect_text_view_id);
        frameRateTextView = findViewById(R.id.main_activity_framerate_text_view_id);
        audioFormatTextView = findViewById(R.id.main_activity_audioformat_text_view_id);
        channelNumberTextView = findViewById(R.id.main_activity_channelnumber_text_view_id);
        samplesTextView = findViewById(R.id.main_activity_samples_text_view_id);
        // The open and next buttons get their listeners only after the intent is handled below.
        openButton = findViewById(R.id.main_activity_open_btn_id);
        nextButton = findViewById(R.id.main_activity_next_btn_id);

        //获取MediaIO对象
        calviTec = CalviTec.instance;
        //通过MediaIO对象获取所封装的Transcode对象
        transcoder = calviTec.getTranscoder();
        //设置MediaStatuCallback对象的实现类
        transcoder.setMediaInfoCallback(this);

        //获取当前的意图对象
        Intent intent = getIntent();
        //获取意图对象的action值
        String action = intent.getAction();
        //获取意图对象的type值
        String type = intent.getType();
        // A plain launcher start carries ACTION_MAIN and a null type, so the share branch below is
        // skipped and the form stays empty.
        Log.d("MainActivity", "onCreate ：action is " + action
                + ",type is " + type);
        // Only ACTION_SEND with a MIME type is handled. ACTION_SEND_MULTIPLE, or a share without a
        // type, leaves the form empty.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            //EXTRA_STREAM携带一个指向数据的URI
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A share without a stream shows the empty form, as a plain launch does.
            if (uri != null) {
                Log.d("MainActivity", "onCreate ：uri is "
                        + uri.getPath().toString());
                // A shared video follows the same path as a picked one, so probing starts while
                // onCreate is still running.
                handleVideoUri(uri);
            }
        }

        //为打开按钮对应的控件对象添加一个事件监听器对象
        openButton.setOnClickListener(new MainOpenFileClickListener(this));
        //为“下一步”按钮对应的控件对象添加一个事件监听器对象
        nextButton.setOnClickListener(new MainNextStepClickListener(this));
        //为“更多”按钮对应的图标控件对象添加一个事件监听器对象
        moreImageView.setOnClickListener(new MainMoreClickListener(this));

        //初始化友盟统计信息
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "null");

        //检查存储访问权限
        requestStoragePermissions();
    }

    /**
     * 检查是否授权访问存储空间
     */
    public void requestStoragePermissions() {
        // The flag is set back to true on every call, so a new request clears an earlier refusal
        // until the next result arrives.
        permissionPending = true;
        // Runtime permission requests exist from API 23 (M). On older systems no dialog appears
        // and the flag stays true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Only READ_EXTERNAL_STORAGE is checked, but all three permissions are requested
            // together when it is missing. If read is already granted, none of them is requested
            // here.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                //请求用户进行授权
                ActivityCompat
                        .requestPermissions(
                                this,
                                    new String[] {
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_PHONE_STATE },
                                1);
            }
        }
    }

    /**
     * 处理权限请求的结果
     * 读写存储权限未被授予时，将permissionPending置为false
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Request code 1 matches the one passed in requestStoragePermissions; any other code
        // leaves the flag unchanged.
        switch (requestCode) {
        case 1:
            // Only the first permission and the first result are read. Example: the array is read,
            // write, phone state. If grantResults[0] is granted the method returns at once; if it
            // is denied the switch breaks out and the flag becomes false.
            if (permissions.length > 0) {
                switch (permissions[0]) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    //已授权则不做处理
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    break;
                // A phone state result in first place returns without touching the flag, as does
                // any other name.
                case Manifest.permission.READ_PHONE_STATE:
                    return;
                default:
                    return;
                }
            }
            // Reached when the first read or write result is not granted, or when the permissions
            // array is empty, which Android gives when the request is interrupted.
            permissionPending = false;
            break;
        }
    }

    /**
     * 当用户选择完视频文件之后，启动FFprobe探测其视频信息
     * 此方法提供一个共有的入口来兼容不同系统和方式的文件选择操作
     * @param uri 所选文件的URI值
     */
    public final void handleVideoUri(Uri uri) {
        //定义文件的路径值
        String path_value = null;
        //判断是否为Document类型的Uri
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document 类型的Uri，则通过document id处理
            String document_id = DocumentsContract.getDocumentId(uri);
            //判断是否为外部存储器文件
            if ("com.android.externalstorage.documents".equals(uri
                    .getAuthority())) {
                // An external storage document id has the form volume:relative path. For example,
                // primary:DCIM/clip.mp4 becomes the external storage root plus /DCIM/clip.mp4.
                String[] storeArray = document_id.split(":");
                String storeType = storeArray[0];
                // Any volume other than primary, such as a removable card, leaves the path null
                // and leads to the failure toast.
                if ("primary".equalsIgnoreCase(storeType)) {
                    path_value = Environment.getExternalStorageDirectory()
                            + "/" + storeArray[1];
                }
            } 
            //判断是否为下载文件
            else if ("com.android.providers.downloads.documents".equals(uri
                    .getAuthority())) {
                try {
                    Uri newUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(document_id));
                    path_value = FormatDetector.queryPath(this, newUri, null, null);
                } catch (NumberFormatException e) {
                    // Newer systems also give ids such as "msf:12" or "raw:/...". Those leave the
                    // path null, so the failure toast is shown.
                }
            } 
            //判断是否为媒体存储器文件
            else if ("com.android.providers.media.documents".equals(uri
                    .getAuthority())) {
                // A media document id has the form type:row id. For example, video:1234 gives the
                // type video and the selection argument 1234.
                String[] split = document_id.split(":");
                String type = split[0];

                //筛选出不同的媒体文件
                Uri mediaUri = null;
                // Image and audio ids are mapped as well as video, each to the external content
                // table of its kind.
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                //更正其Uri值
                String selection = MediaStore.MediaColumns._ID + "=?";
                // The row id is bound through the ? placeholder rather than pasted into the
                // selection, and is matched against _ID.
                String[] selectionArgs = new String[] { split[1] };
                //获取视频文件的path路径
                path_value = FormatDetector.queryPath(this, mediaUri, selection, selectionArgs);
            }
        } 
        //如果是 content 类型的Uri
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content Uri, not a document, is passed straight to queryPath.
            path_value = FormatDetector.queryPath(this, uri, null, null);
        } 
        //如果是 file 类型的Uri
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path, so no query is needed.
            path_value = uri.getPath();
        }

        // videoPath is overwritten before the check, so after a failed pick it is null even though
        // an earlier file may still be shown.
        videoPath = path_value;
        Log.d("MainActivity", "getDataString is "
                + uri.getPath().toString());
        Log.d("MainActivity", "videoUrlPath is " + videoPath);

        //判断文件路径是否合法
        if (videoPath == null || videoPath.isEmpty()
                || videoPath.length() == 0) {
            //创建Toast
            Toast toast = Toast.makeText(this,
                    R.string.main_activity_open_video_failure_toast_text,
                    Toast.LENGTH_SHORT);
            // On failure only the toast appears. The edit box, CalviTec.sourceFilePath and
            // orientation keep their earlier values, and no probe runs.
            toast.show();
        } else {
            //非空
            if (videoPath != null && !videoPath.isEmpty()
                    && videoPath.length() > 0) {
                //将文件路径信息显示在MainActivity中的编辑框上
                pathEditText.setText(videoPath);
                //清空纵横比标识
                calviTec.orientation = "";
                //将choosed_file_path赋值给source_file_path
                calviTec.sourceFilePath = videoPath;

                //重置数组下标，指向第一个有效数据的下一个位置
                argIndex = 0;
                //组织FFprobe命令
                ffmpegArgs[argIndex++] = "ffprobe";
                // The probe uses seven of the 256 slots, and argIndex ends at 7. It is passed to
                // doProbe as the count of valid entries; slots beyond it are not cleared between
                // runs.
                ffmpegArgs[argIndex++] = "-threads";
                // The thread count is the processor count with a floor of 1; for example, 8 on an
                // eight-core device.
                ffmpegArgs[argIndex++] = String.valueOf(maxThreads);
                // These two flags ask ffprobe to print container details and per-stream details.
                ffmpegArgs[argIndex++] = "-show_format";
                ffmpegArgs[argIndex++] = "-show_streams";
                ffmpegArgs[argIndex++] = "-i";
                // The path is one array element, so spaces in it need no quoting.
                ffmpegArgs[argIndex++] = videoPath;
                //发送FFprobe命令探测源文件的视频信息
                transcoder.doProbe(ffmpegArgs, argIndex);
            }
        }
    }

    /**
     * 对MainActivity已在运行时传入的新意图进行处理
     */
    @Override
    public void onNewIntent(Intent it) {
        // setIntent makes getIntent return the new intent; without it, getIntent would still give
        // the intent that first created the activity.
        super.onNewIntent(it);
        //标识一下，方便后续获取
        setIntent(it);
        //获取当前的意图对象
        Intent intent = getIntent();
        //获取意图对象的action值
        String action = intent.getAction();
        //获取意图对象的type值
        String type = intent.getType();
        Log.d("MainActivity", "onNewIntent ：action is " + action
                + ",type is " + type);
        // Same share handling as onCreate, for a share delivered to an instance that is already
        // running.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            //EXTRA_STREAM携带一个指向数据的URI
            Uri uri = it.getParcelableExtra(Intent.EXTRA_STREAM);
            // A share without a stream leaves the open video as it is.
            if (uri != null) {
                Log.d("MainActivity",
                        "onNewIntent ：uri is " + uri.getPath().toString());
                handleVideoUri(uri);
            }
        }
    }

    /**
     * Activity.onTouchEvent is only reached by touches that no view consumed, so taps on buttons
     * or on the edit box do not hide the keyboard here.
     */
    @Override
    /**
     * 对touch事件的处理
     * 为未触摸软键盘，而要对当前界面中的其他界面元素进行交互的情形下的操作提供系统级的支持
     */
    public boolean onTouchEvent(MotionEvent event) {
        // 按下屏幕时，如果存在获得焦点的控件，则收起软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //如果需要隐藏的软盘处于激活状态并且其绑定的控件对象不为空
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                //动态隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is still passed on after the keyboard is hidden, so the default handling is
        // kept.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两次按返回键才退出程序
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Example: a first press at 10000 ms shows the toast and stores 10000. A press at
            // 11500 is within 2000 ms and falls through to the default back handling. A press at
            // 12500 shows the toast again. lastBackPressTime starts at 0, so the first press
            // always exceeds 2000.
            long now = System.currentTimeMillis();
            if ((now - lastBackPressTime) > 2000) {// 比较两次按键时间差
                Toast.makeText(this,
                        R.string.main_activity_exit_program_toast_text,
                        Toast.LENGTH_SHORT).show();
                // 更新上一次点击返回键的时间
                lastBackPressTime = now;
                // Returning true consumes this press, so the default back handling does not run
                // and the activity stays open.
                return true;
            }
        }
        // Other keys, and a second back press within the window, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动快速转封装处理逻辑
     */
    public final void startTranscodeActivity() {
        // Opens TranscodeActivity with the same helper and action used for the step screens.
        ActivityLauncher.launch(this, TranscodeActivity.class,
                Intent.ACTION_MAIN);
    }

    /**
     * 回调接口
     */
    @Override
    public void onStatus(int what, String value) {
        // The status code travels in what, and the value string under the key "value".
        // messageHandler was created while the activity was built, so it runs MainMessageHandler
        // on the main thread's Looper.
        Message msg = new Message();
        // 设置消息类型
        msg.what = what;
        Bundle data = new Bundle();
        // 向Bundle中存放数据
        data.putString("value", value);
        msg.setData(data);
        // 向Handler发送消息,更新UI
        messageHandler.sendMessage(msg);
    }

    /**
     * 执行打开视频文件的逻辑流程
     */
    public final void pickVideoFile() {
        //创建GET_CONTENT意图
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        //设置弹出的文件选择器中只显示视频文件
        intent.setType("video/*");
        // 31415 is the request code tested in onActivityResult; the two must stay equal.
        startActivityForResult(intent, 31415);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MainActivity", "requestCode is " + requestCode
                + ",resultCode is " + resultCode);
        //31415 是自定义的常量，是为了对应startActivityForResult中的requestCode
        if (requestCode == 31415 && data != null) {
            // resultCode is only logged, not tested; any result with the picker's request code and
            // non-null data is handled.
            Uri uri = data.getData();
            //处理选中的视频文件对应的Uri
            handleVideoUri(uri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // The Umeng page tracking calls come in pairs, onPause here and onResume below, each after
        // the super call.
        super.onPause();
        //通知友盟统计页面进入后台
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        // Pairs with the onPause call above, so the analytics session matches the time this screen
        // is in the foreground.
        super.onResume();
        //通知友盟统计页面回到前台
        MobclickAgent.onResume(this);
    }
}
