/*
 * Screen for downloading, installing, upgrading or opening one card application described by an
 * ElementAppItems. Each onResume runs a background PassThrough query whose SEAppInfo result posts
 * message 5, or message 6 when it is null. handleMessage, this class's Handler.Callback, turns
 * that message into the button label and the isInstalled code. A button tap either sends a
 * PassThrough request first or posts message 4 directly, and message 4 opens the app, installs a
 * finished APK or calls down(). down() registers a FileDownloader in mFileDownloaders under the
 * APK URL, and its progress callback drives the bar and starts the install; pause() and
 * releaseThread() stop downloaders by clearing their flags.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.object.SEAppInfo;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.ElementAppItems;
import com.dalsanex.zunyi.cpf.PassThrough;
import com.dalsanex.zunyi.utils.AdFileUtil;
import com.dalsanex.zunyi.utils.AdStrUtil;
import com.dalsanex.zunyi.utils.AdTaskItem;
import com.dalsanex.zunyi.utils.AdTaskListener;
import com.dalsanex.zunyi.utils.AdThread;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.ConfirmDialog;
import com.dalsanex.zunyi.utils.DownFileDao;
import com.dalsanex.zunyi.utils.DownloadThread;
import com.dalsanex.zunyi.utils.FileDownloader;
import com.dalsanex.zunyi.utils.ImageMemoryMgr;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 贵州通应用下载更新
 */

public class BankcardDownLoadActivity extends AppCompatActivity implements Handler.Callback  {
    private ImageView img_icon;

    /**
     * Created by message 2; handleMessage dismisses it first for every message it receives.
     */
    protected ConfirmDialog cmdDialog;
    private TextView mInfo;
    private ProgressBar mProBar;
    private ImageView mPauseBtn;
    private ImageView mDelete;
    private Button mDownBtn;
    /**
     * Value of the "intent" extra; when non-null, a tap on the download button skips the
     * PassThrough request and goes straight to message 4.
     */
    private String action = null;

    String appName;
    String appDescription;
    TextView appdown_name;
    TextView appdown_info;

    public static final String FIN_APP_UPDATE = "financial_app_update";
    public static final String FIN_APP_DOWNLOAD = "financial_app_download";

    /**
     * Set only by message 5; message 4 opens the app for 1, while 0 and 2 both take the download
     * or install path.
     */
    int isInstalled = 0;/* 应用是否已安装; 0:未安装; 1:已安装; 2:需要升级*/
    /**
     * Keyed by the APK URL from getApk().getText(); down() adds entries, pause() removes them,
     * releaseThread() only stops them.
     */
    public HashMap<String, FileDownloader> mFileDownloaders = null;/*用于存放多个文件下载线程*/
    /**
     * Written by the background thread in getContentLengthFormUrl and read only for the size text
     * in message 3; the progress bar uses itemApps' own total length instead.
     */
    int totalLength = 0;/*总文件大小*/

    public static final int downLoadPause = 3;/*暂停*/
    public static final int downInProgress = 2;/*下载中*/
    /**
     * These state codes are stored on itemApps; downloadComplete also serves as the what-value of
     * the first case in handleMessage.
     */
    public static final int downloadComplete = 1;/*下载完成*/
    public static final int undownLoad = 0;/*未下载*/

    Activity thisActivity = null;
    ElementAppItems itemApps = null;
    DownFileDao dao = null;
    /**
     * Built in onCreate with this activity as its Callback, so every message sent through it runs
     * handleMessage on the main thread.
     */
    private Handler handler = null;

    /**
     * Shared by onResume's status check and the download button's request; the dialog stored here
     * last is the one later dismissed.
     */
    private ProgressDialog pg_dialog;  //进度条

    /**
     * Message text of the confirm dialog built by message 2.
     */
    private String mMseesge="";
    SEAppInfo seAppInfo;
    /**
     * Set to true by message 1 when it finds a paused or running download.
     */
    boolean sign=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resolves which app item to show, then sets up the image loader, views and click
        // listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_down_load);
        appdown_name= (TextView) findViewById(R.id.appdown_name);
        appdown_info=(TextView) findViewById(R.id.appdown_info);
        // Update and download intents carry the item as the serializable "itemApps" extra; any
        // other "intent" value, or no extras at all, falls back to BankCardActivity.element.
        Bundle bundle = getIntent().getExtras();
        if( bundle != null )
        {
            action = bundle.getString("intent");
            if(action.equals(FIN_APP_UPDATE)){
                this.itemApps =(ElementAppItems) bundle.getSerializable("itemApps");
            }else if(action.equals(FIN_APP_DOWNLOAD)){
                this.itemApps =(ElementAppItems) bundle.getSerializable("itemApps");
            }else{
                this.itemApps = BankCardActivity.element;
            }
        }
        else{
            this.itemApps = BankCardActivity.element;
        }
        // itemApps must be non-null from here on, because every later step reads it.
        appName =itemApps.getApp().getAppName();
        appDescription = itemApps.getApp().getDescription();
        appdown_name.setText(appName);

        // The imageLoader field is initialized at construction, so the singleton already exists
        // here even though its declaration sits below; init gives it a default configuration
        // before the first displayImage call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // The default pboc icon is shown while loading, for an empty URI and on failure; images
        // are cached in memory but not on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.defualt_pboc)
                .showImageForEmptyUri(R.mipmap.defualt_pboc).showImageOnFail(R.mipmap.defualt_pboc)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .build(); // 创建DisplayImageOptions对象

        thisActivity = this;
        handler = new Handler(BankcardDownLoadActivity.this);
        mFileDownloaders = new HashMap<String, FileDownloader>();
        img_icon =(ImageView) findViewById(R.id.appdown_icon);
        // Loads the full icon URL into img_icon; animateFirstListener fades it in the first time
        // that URI completes.
        imageLoader.displayImage(itemApps.getApp().getAppIconFull().getText(), img_icon, options, animateFirstListener);

        mDownBtn=(Button) findViewById(R.id.appdown_downbtn);
        mInfo=(TextView) findViewById(R.id.appdown_info);
        mProBar=(ProgressBar) findViewById(R.id.appdown_progress);
        mPauseBtn=(ImageView) findViewById(R.id.dowmload_pause);
        mDelete=(ImageView) findViewById(R.id.dowmload_delete);

        mDownBtn.setOnClickListener(new DownListener());
        mPauseBtn.setOnClickListener(new PauseListener());
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("贵州通");
        TmsUtil.baiduMd(this,"BankcardDownLoadActivity");
    }
    DisplayImageOptions options;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading through this
     * listener; later loads of the same URI appear without animation.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves the view untouched and the URI unrecorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    @Override
    public void onResume() {
        // Re-runs the install and status check every time the screen comes back, and re-enables
        // the button that message 6 may have disabled.
        super.onResume();
        // 回到页面时上次的检查还未返回：沿用仍在显示的对话框，由检查结果关闭
        if (pg_dialog == null || !pg_dialog.isShowing()) {
            pg_dialog = ProgressDialog.show(BankcardDownLoadActivity.this, null, "请稍后...",  false, false);
        }
        mDownBtn.setEnabled(true);
        new Thread(new Runnable() {
            public void run() {

                PassThrough pt = new PassThrough(BankcardDownLoadActivity.this);
                String region = ContextUtil.getUserId_2();

                // The result is cast to SEAppInfo; null is reported as message 6, otherwise
                // message 5 reads seAppInfo on the main thread after this write.
                seAppInfo =(SEAppInfo) pt.PassThroughStart(region, "00", "", "", "", "", "00");
                if(seAppInfo==null){
                    handler.sendEmptyMessage(6);
                }else{
                    handler.sendEmptyMessage(5);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Stops every registered downloader so that no download keeps running after the screen is
        // gone.
        super.onDestroy();
        releaseThread();
    }

    /**
     * 开始下载
     */
    void down(){
        // The work runs in AdTaskListener.get(), executed by AdThread. It fetches the APK size,
        // stores it on itemApps, registers a new FileDownloader under the APK URL and starts it
        // with mDownloadProgressListener. Any exception is only printed, and the item keeps the
        // downInProgress state its caller set.
        AdThread thread=new AdThread();
        AdTaskItem taskItem=new AdTaskItem();
        taskItem.listener=new AdTaskListener(){
            @Override
            public void get() {
                super.get();
                try{
                    /*下载文件总大小*/
                    int length = AdFileUtil.getContentLengthFormUrl(itemApps.getApp().getApk().getText());
                    // Must be stored before the download starts, because onDownloadSize divides by
                    // this total and ignores callbacks while it is 0.
                    itemApps.setTotalLength(length);
                    FileDownloader downloader=new FileDownloader(thisActivity, itemApps, 1);
                    // put replaces any earlier downloader for the same URL, so pause() only ever
                    // finds the latest one.
                    mFileDownloaders.put(itemApps.getApp().getApk().getText(), downloader);
                    //开始下载
                    downloader.download(mDownloadProgressListener);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void update() {
                super.update();
            }
        };
        thread.execute(taskItem);
    }

    /**
     * Clears the run flag on the downloader and on its DownloadThread; the map entry is removed
     * only when that thread exists.
     */
    void pause(){
        FileDownloader oldDownloader = mFileDownloaders.get(itemApps.getApp().getApk().getText());
        if(oldDownloader != null){
            oldDownloader.setFlag(false);
            DownloadThread threads =  oldDownloader.getThreads();
            if(threads != null){
                threads.setFlag(false);
                mFileDownloaders.remove(itemApps.getApp().getApk().getText());
            }
        }
    }

    /**
     * 释放下载线程
     */
    void releaseThread(){
        // Clears the run flags of every registered downloader and its thread, skipping null
        // values, but leaves the map entries in place.
        if(mFileDownloaders.size() >0){
            Set<Map.Entry<String, FileDownloader>> entrySet = mFileDownloaders.entrySet();
            for (Map.Entry<String, FileDownloader> entry : entrySet) {
                FileDownloader downloadThread = entry.getValue();
                if(downloadThread!=null){
                    downloadThread.setFlag(false);
                    DownloadThread threads =  downloadThread.getThreads();
                    if(threads != null){
                        threads.setFlag(false);
                    }
                }
            }
        }
    }

    /**
     * 关闭进度条显示
     *
     * @param context
     */
    protected void CloseProDialog(Context context, ConfirmDialog cd) {
        // Dismisses cd only when it is showing; any exception from dismiss is printed and
        // swallowed.
        try {
            if (cd != null && cd.isShowing()) {
                cd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on msg.what after closing any open confirm dialog. Returning false lets the
     * Handler's own handleMessage run as well, and that method does nothing for a plain Handler
     * built from a callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        CloseProDialog(thisActivity,cmdDialog);
        switch (msg.what) {
            // Starts a background size lookup whose result arrives later as message 3, then
            // restores the view for a paused, running or finished download.
            case downloadComplete:
                /*文件总大小*/
                getContentLengthFormUrl();
                if(itemApps.getState() == downLoadPause || itemApps.getState() == downInProgress){
                    sign=true;
                    mDownBtn.setBackgroundDrawable(null);
                    mProBar.setVisibility(View.VISIBLE);
                    mPauseBtn.setVisibility(View.VISIBLE);
                    mPauseBtn.setBackgroundDrawable(null);
                    ImageViewSetImage(mPauseBtn,R.drawable.downstart_selector);
                    mDelete.setVisibility(View.VISIBLE);
                    /*进度条*/
                    int value = (itemApps.getDownLength() * 100 / itemApps.getTotalLength());
                    mProBar.setProgress(value);
                    mDownBtn.setText("开始下载 " + value + "%");
                }else if(itemApps.getState() == downloadComplete){
                    mDownBtn.setText("安装");
                }

                break;
            case 2:
                // A new dialog is built on each message 2; its left button closes the whole
                // activity.
                cmdDialog = new ConfirmDialog(thisActivity, R.style.selectCardTypeDialog);
                cmdDialog.setMessage(mMseesge);
                cmdDialog.setLeftButton(getResources().getString(R.string.confirm_enter), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        BankcardDownLoadActivity.this.finish();
                    }
                });
                cmdDialog.show();
                break;
            case 3:
                /*文件总大小*/
                String appDescriptionTmp = itemApps.getAppDesc();
                // totalLength holds whatever the background lookup wrote before sending message 3;
                // a null description is shown as an empty string.
                mInfo.setText("\n文件大小："+AdStrUtil.getSizeDesc(totalLength)+"\n\n"+(appDescriptionTmp == null?"":appDescriptionTmp));
                break;
            case 4:

                // Sent by the download button; only isInstalled 1 launches the app, so an upgrade
                // (2) goes through the same download path as a fresh install.
                if(itemApps != null){
                    if(isInstalled == 1){
                        try {
                            AppUtils.startApp(
                                    thisActivity,
                                    itemApps.getApp().getAppPackageName(),
                                    itemApps.getApp().getLanchActivity(), "");
                        } catch (Exception e) {
                            // Any failure to launch by package name and launch activity is
                            // reported to the user as an unknown app.
                            Toast.makeText(thisActivity, "未知应用!", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // A not-downloaded or paused item is reset to 0%, gets the pause icon, is
                        // marked in progress and passed to down(). A finished item is installed
                        // from its downPath, and an item already in progress is left alone.
                        if(itemApps.getState() == undownLoad || itemApps.getState() == downLoadPause){
                            mDownBtn.setText("开始下载    " + 0 + "%");
                            mDownBtn.setBackgroundDrawable(null);
                            mProBar.setVisibility(View.VISIBLE);
                            mPauseBtn.setVisibility(View.VISIBLE);
                            mPauseBtn.setBackgroundDrawable(null);
                           ImageViewSetImage(mPauseBtn, R.drawable.downpause_selector);
                            mDelete.setVisibility(View.VISIBLE);
                            itemApps.setState(downInProgress);
                            down();
                        }else if(itemApps.getState() == downloadComplete){
                            AppUtils.installApk(thisActivity, itemApps.getDownPath());
                        }
                    }
                }
                break;
            case 5:/*显示应用是否已安装*/
                // An app that is installed and needs no update counts as installed only when
                // seAppInfo also lists its package; otherwise it is offered as a download. An
                // installed but outdated app becomes 2. When the package is not installed,
                // isInstalled and the label stay unchanged.
                if(itemApps != null){
                    String pkName = itemApps.getApp().getAppPackageName();
                    String version = itemApps.getApp().getAppVersion();
                    /*程序已安装且无需升级*/
                    if(AppUtils.isInstallApk(thisActivity, pkName) && !AppUtils.getAppNeedUpdate(thisActivity, pkName, version)){
                        boolean iscurrent=false;
                        // Linear scan of seAppInfo's app list by package name; the first match
                        // sets iscurrent and ends the loop.
                        for(int x=0;x<seAppInfo.getAppAndSeApps().size();x++){
                            String appName=seAppInfo.getAppAndSeApps().get(x).getApp().getAppPackageName();
                            if(appName.equals(pkName)){
                                iscurrent=true;
                                if(pg_dialog != null){
                                    pg_dialog.dismiss();
                                }
                                break;
                            }
                        }
                        if(iscurrent==true){
                            isInstalled = 1;
                            mDownBtn.setText("已安装 点击打开");
                        }else{
                            isInstalled = 0;
                            mDownBtn.setText("下载");
                        }
                    }else if(AppUtils.isInstallApk(thisActivity, pkName)
                            && AppUtils.getAppNeedUpdate(thisActivity, pkName, version)){/*需要升级*/
                        isInstalled = 2;
                        mDownBtn.setText("升级");
                    }
                }
                // Dismissed on every path, so the dialog from onResume always closes after the
                // check.
                if(pg_dialog != null){
                    pg_dialog.dismiss();
                }
                break;
            case 6:
                // The button stays disabled until the next onResume enables it again.
                mDownBtn.setText("数据异常");
                mDownBtn.setEnabled(false);
                if(pg_dialog != null){
                    pg_dialog.dismiss();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Handles taps on the main download button; which path it takes depends on action and
     * isInstalled.
     */
    private class DownListener implements View.OnClickListener{
        @Override
        public void onClick(View arg0) {
            // With an intent action present, message 4 decides what the tap does, with no
            // PassThrough request.
            if(action !=null){
                handler.sendEmptyMessage(4);
                return;
            }
            System.out.println("isInstalled===="+isInstalled);
            Logger.t(BankcardDownLoadActivity.class.getSimpleName()).i("isInstalled===="+isInstalled);
            // An installed or upgradable app needs no request either; only isInstalled 0 goes on
            // to request "02".
            if(isInstalled != 0){
                handler.sendEmptyMessage(4);
                return;
            }
            // Shows a blocking dialog while the request for the item's card app index runs on a
            // worker thread.
            pg_dialog = ProgressDialog.show(BankcardDownLoadActivity.this,
                    "正在下载卡应用", "时间可能会比较长，请耐心等待", false, false);
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String res = (String) new PassThrough(getApplicationContext(),itemApps.getApp().getCardAppIndex()).PassThroughStart(ContextUtil.getUserId_2(), "02", "", "", "", "", "");
                        System.out.println("res===" + res);
                        Logger.t(BankcardDownLoadActivity.class.getSimpleName()).i("res===" + res);
                        // Comparing against the literal also treats a null result as failure; only
                        // "0" continues to message 4.
                        if ("0".equals(res)) {
                            if (pg_dialog != null) {
                                pg_dialog.dismiss();
                            }
                            handler.sendEmptyMessage(4);
                        } else {
                            if (pg_dialog != null) {
                                pg_dialog.dismiss();
                            }
                            // The toast has to be shown on the main thread, so it is posted with
                            // runOnUiThread from the worker.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "该手机不支持此功能", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }catch (Exception e){
                // Catches only failures to create or start the thread; errors inside run() do not
                // reach this handler.
                Logger.t(BankcardDownLoadActivity.class.getSimpleName()).i("error"+e.toString());
            }
        }
    }

    /**
     * 开始获取文件大小
     */
    void getContentLengthFormUrl(){
        // The size comes from getAPKURL(), not from the getApk().getText() URL that down() uses,
        // and is reported through message 3.
        new Thread(new Runnable() {
            @Override
            public void run() {
                /*下载文件总大小*/
                totalLength = AdFileUtil.getContentLengthFormUrl(itemApps.getAPKURL());
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * Toggles by the item's state. A running item becomes paused and its downloader stops through
     * pause(). A paused item becomes running and down() starts a new FileDownloader. Other states
     * ignore the tap.
     */
    private class PauseListener implements View.OnClickListener{

        @Override
        public void onClick(View arg0) {
            if(itemApps.getState() == downInProgress){
                ImageViewSetImage(mPauseBtn,R.drawable.downstart_selector);
                itemApps.setState(downLoadPause);
                pause();
            }else if(itemApps.getState() == downLoadPause){
               ImageViewSetImage(mPauseBtn, R.drawable.downpause_selector);
                itemApps.setState(downInProgress);
                down();
            }else if(itemApps.getState()==downInProgress&&sign==true){
                ImageViewSetImage(mPauseBtn, R.drawable.downpause_selector);
                itemApps.setState(downInProgress);
                down();
                sign=false;
            }
        }
    }

    private class DeleteListener implements View.OnClickListener{
        @Override
        public void onClick(View arg0) {
        }
    }

    /**
     * 下载进度
     */
    final FileDownloader.AdDownloadProgressListener mDownloadProgressListener = new FileDownloader.AdDownloadProgressListener() {
        // Receives the byte count downloaded so far. View changes go through mProBar.post so they
        // run on the main thread whatever thread calls this.
        @Override
        public void onDownloadSize(int size) {
            final int value;
            // A zero total means down() has not stored the size yet; returning here also avoids a
            // division by zero.
            if(itemApps.getTotalLength() == 0){
                return;
            }
            // Example: 300 of 1200 bytes gives 300*100/1200 = 25.
            value = (size * 100 / itemApps.getTotalLength());

            // Posts only when the percentage changes, so many small chunks do not flood the main
            // thread's queue.
            if(value != mProBar.getProgress()){
                mProBar.post(new Runnable(){
                    @Override
                    public void run() {
                        /*更新进度*/
                        mProBar.setProgress(value);
                        mDownBtn.setText("开始下载    " + value + "%");
                    }
                });
            }

            /*下载完成*/
            if(itemApps.getTotalLength() == size){
                /*设置应用下载状态，完成*/
                itemApps.setState(downloadComplete);
                // Reached only when the count equals the total exactly. The state is already set
                // to downloadComplete on the calling thread, and this post hides the controls and
                // starts the install.
                mProBar.post(new Runnable(){
                    @Override
                    public void run() {
                        mPauseBtn.setVisibility(View.INVISIBLE);
                        mDelete.setVisibility(View.INVISIBLE);
                        mProBar.setVisibility(View.GONE);
                        mDownBtn.setBackgroundResource(R.drawable.common_btn_selector);
                        mDownBtn.setText("安装");
                        /*安装APK*/
                        AppUtils.installApk(thisActivity, itemApps.getDownPath());
                    }
                });
            }
        }
    };

    /**
     * Delegates to ImageMemoryMgr with this activity as context; the pause and resume icons are
     * set through this method.
     */
    public void ImageViewSetImage(ImageView img,int id) {
        ImageMemoryMgr.ImageViewSetImage(this, img, id);
    }
}
