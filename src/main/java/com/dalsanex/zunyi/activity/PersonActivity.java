/*
 * Shows and edits the signed-in user's profile. On creation it binds eleven profile rows, builds
 * fixed option lists and requests the user detail on a background thread. The reply reaches the
 * main thread through a Handler, is parsed with Gson into a UserInfo and written into the rows.
 * Tapping a row stores its position in flag and either opens an editor screen or shows a choice
 * dialog whose pick is posted as an update; a successful update refreshes that row and then
 * reloads the detail. The avatar path runs camera or gallery, then crop, then Base64 encoding,
 * then the same update call.
 */
package com.dalsanex.zunyi.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.util.PhoneUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.tsm.util.FilesUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.adapter.InfoSelectAdapter;
import com.dalsanex.zunyi.baen.InfoType;
import com.dalsanex.zunyi.baen.UserInfo;
import com.dalsanex.zunyi.base.BaseActivity;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.utils.ImageUtil;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.view.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for the rows, the avatar row and the close button; flag
 * carries which one was tapped into the dialog and Handler code.
 */
public class PersonActivity extends BaseActivity implements View.OnClickListener{
	private ImageView close;
	private TextView title;
	private CircleImageView cimg;
	private TextView accont;
    private Dialog dialog;
    private List<InfoType> sexList;
    private List<InfoType> xlList;
    private List<InfoType> zjList;
    private List<InfoType> yyList;
    /**
     * Label of the option last picked in typeDialog; when the update succeeds, the Handler writes
     * it into row flag - 1.
     */
    private String selectStr;
    /**
     * Raw reply of the detail request. The getUserInfo thread writes it before it sends message 1,
     * so the Handler reads the finished value.
     */
    private String resString;
    /**
     * Base64 text of the cropped avatar, built in onActivityResult and sent as headerimg.
     */
    private String headStr;
    /**
     * Session token read once in onCreate from SpUtils and included in every request.
     */
    private String token;
    /**
     * JSON key the choice dialog sends, set in onClick together with flag: sex, eb, idtype, nation
     * or marriage.
     */
    private String updateStr;
    /**
     * Last user detail parsed from the server; null until the first successful reply, which is why
     * the papersNumber click checks it.
     */
    UserInfo res;
    private RelativeLayout headLayout;
    /**
     * Local file of the cropped avatar under the download folder for ContextUtil.getUserId_2().
     * After an avatar update succeeds, the Handler shows this file if it can be decoded and
     * otherwise passes the same path to ImageLoader.
     */
    private String url = FilesUtil.getAvailableFilesDir(ContextUtil.getContext()).getPath() + File.separator + "download" + File.separator + ContextUtil.getUserId_2()+ File.separator+"crop.png";
     protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Row containers and their ids, index for index; row i is edited with flag i + 1, so changeUi
     * can map flag back to text[flag - 1].
     */
    private RelativeLayout[] layout = new RelativeLayout[11];
    private int[] layoutId = {R.id.nickName, R.id.userName, R.id.accountNo, R.id.sex, R.id.email,R.id.realName, R.id.papersType, R.id.papersNumber, R.id.nations, R.id.marriage, R.id.address};

    /**
     * Value labels for the rows, in the same order as layoutId; the loop in onCreate runs to
     * layout.length, so both id arrays must hold at least 11 entries.
     */
    private TextView[] text = new TextView[11];
    private int[] textId = {R.id.nickName_text, R.id.userName_text, R.id.acctont, R.id.sex_text, R.id.email_text,R.id.realName_text, R.id.papersType_text, R.id.papersNumber_text, R.id.nations_text, R.id.marriage_text, R.id.address_text};

    /**
     * Created with no Looper argument while the activity is built on the main thread, so its cases
     * run there. Worker threads post 1 after the detail request, 2 after a successful update and 3
     * after a failed one.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // A null reply and the "01" reply both end in a failure toast; any other text
                    // must be JSON with ResponseCode "00" before the user object is used.
                    if (resString != null ) {
                        if(resString.equals("01")){
                            Toast.makeText(getApplicationContext(),"获取失败",Toast.LENGTH_SHORT).show();
                        }else{
                            try {
                                JSONObject object = new JSONObject(resString);
                                String resCode = object.getString("ResponseCode");
                                if (resCode != null && resCode.equals("00")) {

                                    Gson gson = new Gson();
                                    // The nested user field is itself a JSON string handed to
                                    // Gson. res is replaced whole, but setInfo skips empty fields,
                                    // so their labels keep their previous text.
                                    res = gson.fromJson(object.getString("user"), UserInfo.class);
                                    System.out.println("res-------"+ res);
                                    setInfo();
                                } else {
                                    Toast.makeText(getApplicationContext(), "用户信息获取失败", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // A malformed reply is only printed: no toast is shown and the
                                // rows stay unchanged.
                                e.printStackTrace();
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(),"获取失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case 2:
                    // flag 0 means the avatar was changed, so the image is reloaded from the crop
                    // file; any other flag means a row choice was saved and only that row's label
                    // changes.
                    if(flag ==0){
                        if(Utils.getbitMap(url) != null){
                            cimg.setImageBitmap(Utils.getbitMap(url));
                        }else {
                            imageLoader.displayImage(url, cimg);
                        }
                    }else {
                        changeUi(selectStr);
                        // Sets a positive id type on res at once, so the papersNumber check
                        // (getIdtype() > 0) passes before the reload from getUserInfo replaces
                        // res.
                        if(flag ==7 && res != null){
                            res.setIdtype(2);
                        }
                    }

                    break;
                // In the shown code only pudateInfo posts message 3, on an "01" reply.
                case 3:
                    Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };
    /**
     * Request codes that tell the camera, crop and gallery results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    private static final int REQUEST_CODE_CLIP_IMG = 3;
    private static final int REQUEST_CODE_PCIK_PHOTO = 4;
    /**
     * Content Uri the camera writes into, or the Uri taken from a result intent. It is passed to
     * the crop screen as extra_key_image_uri and cleared after a crop or a cancel.
     */
    private Uri mPhotoUri = null;
    /**
     * Which row was tapped last: 0 is the avatar, 1 to 11 are the rows in layoutId order.
     * typeDialog and the Handler read it later, so a second tap before a reply arrives changes
     * which row that reply updates.
     */
    private int flag;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static PersonActivity  activity;
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_person);
        close = findViewById(R.id.close);
        title = findViewById(R.id.title_text);
        cimg = findViewById(R.id.mine_avatar);
        accont = findViewById(R.id.acctont);
        activity = this;
        title.setText("账号详情");
        accont.setText(Utils.USERNAME);
        headLayout = findViewById(R.id.headImg);
        // Binds each row and its label and registers this activity as the click listener for every
        // row.
        for (int i = 0; i < layout.length; i++) {
            layout[i] = findViewById(layoutId[i]);
            text[i] = findViewById(textId[i]);
            layout[i].setOnClickListener(this);
        }
        headLayout.setOnClickListener(this);
        token = "" + SpUtils.getInstance().getString(PersonActivity.this,"token","");
        sexList = new ArrayList<>();
        xlList = new ArrayList<>();
        zjList = new ArrayList<>();
        yyList = new ArrayList<>();
        // Each option pairs the id sent to the server with its label. The xlList ids 1 to 7,
        // zjList ids 1 to 10 and yyList ids 1 to 4 match the codes setInfo turns back into labels.
        sexList.add(new InfoType(1,"男"));
        sexList.add(new InfoType(2,"女"));
        xlList.add(new InfoType(1,"小学"));
        xlList.add(new InfoType(2,"初中"));
        xlList.add(new InfoType(3,"高中"));
        xlList.add(new InfoType(4,"大专"));
        xlList.add(new InfoType(5,"本科"));
        xlList.add(new InfoType(6,"硕士"));
        xlList.add(new InfoType(7,"博士"));
        zjList.add(new InfoType(1,"身份证"));
        zjList.add(new InfoType(2,"户口簿"));
        zjList.add(new InfoType(3,"护照"));
        zjList.add(new InfoType(4,"军官证"));
        zjList.add(new InfoType(5,"士兵证"));
        zjList.add(new InfoType(6,"港澳居民来往内地通行证"));
        zjList.add(new InfoType(7,"台湾同胞来往内地通行证"));
        zjList.add(new InfoType(8,"临时身份证"));
        zjList.add(new InfoType(9,"外国人居留证"));
        zjList.add(new InfoType(10,"警官证"));
        yyList.add(new InfoType(1,"未婚"));
        yyList.add(new InfoType(2,"已婚"));
        yyList.add(new InfoType(3,"离婚"));
        yyList.add(new InfoType(4,"丧偶"));

        close.setOnClickListener(this);

        //创建用户下载目录
        String str = FilesUtil.getAvailableFilesDir(this).getPath() + File.separator + "download" + File.separator + Utils.USERNAME + File.separator;
        // Creates the per-user download folder when it is missing; mkdir makes only the last
        // level, so it succeeds only when the download parent already exists.
        File fg = new File(str);
        if (!fg.exists()) {
            System.out.println("AAAAAAAAAAA");
            fg.mkdir();
        } else {
            System.out .println("BBBBBBBBBBBBBBBBBBB");
        }
        // The detail request starts last, after the views and the token it relies on are ready.
        getUserInfo();
    }

    //获取民族信息
    private String getMz() {
        // Reads the nation list from assets/mz.txt as GB2312 text; returns "" when the asset
        // cannot be read.
        String Result = "";
        try {
            InputStream is = getAssets().open("mz.txt");
            // available() is taken as the whole file size, and a single read() fills the buffer.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            Result = new String(buffer, "GB2312");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * Parses the mz.txt text as a JSON object whose rows array holds objects with a name and a
     * string id, turning each into an InfoType. Text rejected by Utils.noNull gives an empty list;
     * on a JSON error the entries parsed so far are returned.
     */
    private List<InfoType> listMz() {
        String mz = getMz();
        List<InfoType> list = new ArrayList<>();
        if (Utils.noNull(mz)) {
            try {
                JSONObject object = new JSONObject(mz);
                JSONArray array = object.getJSONArray("rows");
                for (int i = 0; i < array.length(); i++) {
                    InfoType type = new InfoType();
                    type.setName(array.getJSONObject(i).getString("name"));
                    // The id arrives as a string and is parsed to int, e.g. "3" becomes type id 3.
                    // For the nation choice, typeDialog sends the name rather than this id.
                    type.setTypeId(Integer.parseInt(array.getJSONObject(i).getString("id")));
                    list.add(type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Writes res into the labels. A field is written only when it is present or inside its known
     * code range, so a missing value leaves whatever the label already showed.
     */
    private void setInfo() {
        if (res != null) {
            if(Utils.noNull(res.getHeaderimg())){

                imageLoader.displayImage(res.getHeaderimg(),cimg);
            }
            // Keeps the header image URL under userlog in SpUtils, or an empty string when the
            // detail has none.
            if (TextUtils.isEmpty(res.getHeaderimg())){
                Log.i("头像没有找到","-------");
                SpUtils.getInstance().save(PersonActivity.this,"userlog","");
            } else {
                SpUtils.getInstance().save(PersonActivity.this,"userlog",res.getHeaderimg());
            }


            // Labels are reused: text[1] shows the real name and text[5] the education level,
            // although their ids are userName_text and realName_text.
            if (Utils.noNull(res.getNick())) {
                text[0].setText(res.getNick());
            }
            if (Utils.noNull(res.getRealname())) {
                text[1].setText(res.getRealname());
            }
            if (Utils.noNull(res.getUsername())) {
                text[2].setText(res.getUsername());
            }
            if (Utils.noNull(res.getSex())) {
                text[3].setText(res.getSex());
            }
            if (Utils.noNull(res.getEmail())) {
                text[4].setText(res.getEmail());
            }
            // Education codes 1 to 7 map to the same labels as xlList; e.g. eb 5 gives 本科, while
            // 0, negative values or 8 and above leave the label alone.
            if(res.getEb()>0&&res.getEb()<8){//用来判断学历
                if(res.getEb()==1){
                    text[5].setText("小学");
                }else if(res.getEb()==2){
                    text[5].setText("初中");
                }else if(res.getEb()==3){
                    text[5].setText("高中");
                }else if(res.getEb()==4){
                    text[5].setText("大专");
                }else if(res.getEb()==5){
                    text[5].setText("本科");
                }else if(res.getEb()==6){
                    text[5].setText("硕士");
                }else if(res.getEb()==7){
                    text[5].setText("博士");
                }
            }
            // Id type codes 1 to 11 are accepted: 1 to 10 match zjList, and 11 shows 其他, which the
            // dialog does not offer.
            if(res.getIdtype()>0&&res.getIdtype()<12){//证件类型
                if(res.getIdtype()==1){
                    text[6].setText("身份证");
                }else if(res.getIdtype()==2){
                    text[6].setText("户口簿");
                }else if(res.getIdtype()==3){
                    text[6].setText("护照");
                }else if(res.getIdtype()==4){
                    text[6].setText("军官证");
                }else if(res.getIdtype()==5){
                    text[6].setText("士兵证");
                }else if(res.getIdtype()==6){
                    text[6].setText("港澳居民来往内地通行证");
                }else if(res.getIdtype()==7){
                    text[6].setText("台湾同胞来往内地通行证");
                }else if(res.getIdtype()==8){
                    text[6].setText("临时身份证");
                }else if(res.getIdtype()==9){
                    text[6].setText("外国人居留证");
                }else if(res.getIdtype()==10){
                    text[6].setText("警官证");
                }else if(res.getIdtype()==11){
                    text[6].setText("其他");
                }
            }
            // Marriage codes 1 to 4 match yyList; any other value leaves the label alone.
            if(res.getMarriage()>0&&res.getMarriage()<5){
                if(res.getMarriage()==1){
                    text[9].setText("未婚");
                }else if(res.getMarriage()==2){
                    text[9].setText("已婚");
                }else if(res.getMarriage()==3){
                    text[9].setText("离婚");
                }else if(res.getMarriage()==4){
                    text[9].setText("丧偶");
                }
            }
            if (Utils.noNull(res.getIdno())) {
                text[7].setText(res.getIdno());
            }
            if (Utils.noNull(res.getCity())) {
                text[10].setText(res.getCity());
            }
            if(Utils.noNull(res.getNation())){
                text[8].setText(res.getNation());
            }
        }

    }

    /**
     * Writes str into the label of the row last tapped, so flag must be 1 to 11; e.g. flag 9
     * (nations) writes text[8]. The Handler calls it only when flag is not 0.
     */
    public void changeUi(String str) {

        text[flag -1].setText(str);

    }

    /**
     * Free-text rows (flags 1, 2, 5, 8) open UpdateInfoActivity with the flag as the temp extra.
     * Fixed-choice rows set updateStr and open typeDialog, and the avatar row opens
     * SelectPicPopupWindow.
     */
    @Override
    public void onClick(View v) {
        // Built up front for the free-text rows; the avatar case replaces it, and the dialog rows
        // never use it.
        Intent intent = new Intent(PersonActivity.this, UpdateInfoActivity.class);
        switch (v.getId()) {
            case R.id.headImg:
                flag =0;
                intent = new Intent(PersonActivity.this,SelectPicPopupWindow.class);
                startActivity(intent);
                break;
            case R.id.nickName://昵称
                flag =1;
				intent.putExtra("temp", flag+"");
                startActivity(intent);
                break;
            case R.id.userName:
                flag =2;
				intent.putExtra("temp", flag+"");
                startActivity(intent);
                break;
            case R.id.sex:
                flag = 4;
                updateStr = "sex";
                typeDialog("选择性别",sexList);
                break;
            case R.id.email:
                flag =5;
				intent.putExtra("temp", flag+"");
                startActivity(intent);
                break;
            case R.id.realName:

                flag = 6;
                updateStr = "eb";
                typeDialog("选择学历",xlList);
                break;
            case R.id.papersType:
                flag = 7;
                updateStr = "idtype";
                typeDialog("选择证件类型",zjList);

                break;
            case R.id.papersNumber:
                // The id number can be edited only after res has loaded and carries an id type
                // above 0.
                if(res != null && res.getIdtype() >0){
                    flag = 8;
                    intent.putExtra("temp", flag+"");
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(),"请先选择证件类型",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.nations:
                flag = 9;
                updateStr = "nation";
                // The nation list is re-read and re-parsed from assets on every tap.
                typeDialog("选择民族",listMz());

                break;
            case R.id.marriage:
                flag = 10;
                updateStr = "marriage";
                typeDialog("选择婚姻状态",yyList);
                break;
            case R.id.address:
                // The address row only records flag 11 and opens nothing.
                flag = 11;
                break;
            case R.id.close:

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 prepares a content Uri from FilesUtil and starts the camera, which writes the image
     * there; type 2 opens the gallery picker for any image type. Any other value does nothing.
     */
    public void getPhoto(int type) {

        if (type == 1) {
            // mPhotoUri must be set before the camera intent is built, because it becomes
            // EXTRA_OUTPUT.
            mPhotoUri = FilesUtil.picsavedUriCompat(this);
            startTakePhotoActivity(REQUEST_CODE_TAKE_PHOTO);
        } else if (type == 2) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pickIntent, REQUEST_CODE_PCIK_PHOTO);
        }
    }


    /**
     * Posts the update JSON off the main thread. A reply of "01" posts message 3, and any reply
     * containing "00" posts message 2 and then reloads the detail; other replies post nothing, so
     * the screen gives no feedback for them.
     */
    private void pudateInfo(final String json) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpsPostHandler handler = new HttpsPostHandler(getApplicationContext());
                String url = "https://api.cardservice.example:65067/appserver/user/update";
                // This local resString hides the field, so an update reply never reaches the
                // Handler's detail parsing.
                String resString = handler.HttpsPost(json, url);
                System.out.println("resString----" + resString);
                if (resString.equals("01")) {
                    PersonActivity.this.handler.sendEmptyMessage(3);
                } else if (resString.contains("00")){

                    PersonActivity.this.handler.sendEmptyMessage(2);
                    // Message 2 is queued before the reload starts, so the row shows the picked
                    // label first and the fresh detail replaces res afterwards.
                    getUserInfo();
                }
            }
        }).start();
    }

    /**
     * Shows a list dialog titled str over list. Picking an item sends one update for the key in
     * updateStr and closes the dialog; onClick must have set flag and updateStr first.
     */
    private void typeDialog(String str, final List<InfoType> list) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.select_type, null);
         dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(view);
        TextView title =  view.findViewById(R.id.dialogTitle);
        ListView listView =  view.findViewById(R.id.typeList);
        title.setText(str);
        InfoSelectAdapter listAdapter = new InfoSelectAdapter(getApplicationContext(),list);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject object = new JSONObject();
                try {
                    // selectStr keeps the label so the Handler can show it once the update
                    // succeeds.
                    selectStr = list.get(position).getName();

                    object.put("username",Utils.USERNAME);
                    object.put("token",token);
                    object.put("imei",PhoneUtil.getIdentifier());

                    // Sex (flag 4) and nation (flag 9) send the label itself; education, id type
                    // and marriage send the numeric id as a string, e.g. picking 护照 sends idtype
                    // "3".
                    if(flag == 4 || flag ==9){
                        object.put(updateStr,selectStr);

                    }else {
                        object.put(updateStr, list.get(position).getTypeId()+"");
                    }
                    // The dialog closes at once; success or failure is reported later through the
                    // Handler.
                    pudateInfo(object.toString());
                    dialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //回调函数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The path is resolved before the fallback below, so a camera result uses the
                    // prepared Uri; the Uri in data is stored only when none was prepared.
                    String path = getPhotoPath(this, mPhotoUri, data);
                    if (mPhotoUri == null && data != null) {
                        mPhotoUri = data.getData();
                    }
                    startClipPictureActivity(this, path);
                } else if (resultCode == RESULT_CANCELED) {
                    // On cancel, the entry created for the camera is deleted through the content
                    // resolver and the Uri is forgotten.
                    getContentResolver().delete(mPhotoUri, null, null);
                    mPhotoUri = null;
                }
                break;

            case REQUEST_CODE_CLIP_IMG:
                if (resultCode == RESULT_OK) {
                    mPhotoUri = null;
                    // The crop result arrives as a Bitmap in the CLIPED_IMG extra; a missing
                    // bitmap means no upload is sent.
                    Bitmap bitmap = data.getParcelableExtra("CLIPED_IMG");
                    if (bitmap != null) {
                        //将图片转为Base64,用网络请求上传到服务器
                        headStr = ImageUtil.bitmapToBase64(bitmap);
                        try {
                            JSONObject object = new JSONObject();
                            object.put("username",Utils.USERNAME);
                            object.put("headerimg",headStr);
                            object.put("token",token);
                            object.put("imei",PhoneUtil.getIdentifier());
                            // The file name is the current time in milliseconds plus .jpg, which
                            // gives each upload its own name per millisecond.
                            object.put("filename", System.currentTimeMillis()+".jpg");
                            pudateInfo(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (resultCode == RESULT_CANCELED) {
                    mPhotoUri = null;
                }

                break;
            case REQUEST_CODE_PCIK_PHOTO:
                if (resultCode == RESULT_OK) {

                    // Gallery results are resolved with ImageUtil.getPhotoPath rather than the
                    // local getPhotoPath.
                    String path = ImageUtil.getPhotoPath(this, mPhotoUri, data);

                    if (mPhotoUri == null && data != null) {
                        mPhotoUri = data.getData();
                    }
                    startClipPictureActivity(this, path);
                } else if (resultCode == RESULT_CANCELED && mPhotoUri != null && requestCode == REQUEST_CODE_TAKE_PHOTO) {
                    getContentResolver().delete(mPhotoUri, null, null);
                }
                break;

            default:
                break;
        }
        // Every result is also forwarded to the superclass after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    //裁剪页面
    public void startClipPictureActivity(Context context, String imgFile) {
        Intent intent = new Intent(context, CropImageActivity.class);
        // A null path returns here without starting the crop screen, so the avatar flow stops with
        // no message.
        if (imgFile == null) {
            return;
        }
        intent.putExtra("extra_key_image_path", imgFile);
        // The crop screen gets both the file path and the current mPhotoUri.
        intent.putExtra("extra_key_image_uri", mPhotoUri);
        startActivityForResult(intent, REQUEST_CODE_CLIP_IMG);
    }

    private void startTakePhotoActivity(final int requestCode) {
        // Asks for CAMERA through the runtime permission helper; the camera is launched from the
        // no-argument onGranted, and the list form is left empty.
        requestRunTimePermission(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                try {
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Stops with a toast when no installed app can handle the capture intent.
                    if (takeIntent.resolveActivity((PersonActivity.this).getPackageManager()) == null) {
                        ToastUtils.showToast("未检测到可用相机功能");
                        return;
                    }
                    // Lets the camera app write into mPhotoUri, which EXTRA_OUTPUT names as the
                    // destination.
                    takeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, PersonActivity.this.mPhotoUri);
                    PersonActivity.this.startActivityForResult(takeIntent, requestCode);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onDenied(List<String> deniedPermission) {
                showToast("请打开相机权限");
            }

            @Override
            public void onGranted(List<String> grantedPermission) {

            }
        });
    }

    /**
     * Resolves a file path for a photo. With a Uri, it reads the DATA column of the first row from
     * a content query; without one, it uses the path of the Uri in data when that file exists, and
     * otherwise queries the DATA column for it. It returns "" when nothing matches.
     */
    private String getPhotoPath(Context context, Uri photoUri, Intent data) {
        ContentResolver resolver = context.getContentResolver();
        String path = "";
        if (photoUri != null) {
            Cursor cursor = null;
            try {
                cursor = resolver.query(photoUri, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // The cursor is closed in finally, so it is released even when the query or read
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    path = uri.getPath();
                    File file = new File(path);
                    if (!file.exists()) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        //光标移动到第一行
                        cursor.moveToFirst();
                        if (cursor != null) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                }
            }
        }
        return path;
    }

    /**
     * Decodes the file at strFile, or returns null when no such file exists; BitmapFactory also
     * returns null for a file it cannot decode.
     */
    Bitmap getbitMap(String strFile) {

        File f = new File(strFile);
        if (f.exists()) {
            return BitmapFactory.decodeFile(strFile);
        } else {
            return null;
        }
    }

    /**
     * Reads the image at img, re-encodes it as JPEG at quality 100 and returns it as Base64 with
     * Base64.DEFAULT line breaks. It returns null when compressing or closing fails.
     */
    public static String imgToBase64( String img) {
        Bitmap bitmap = null;
        if (img != null && img.length() > 0) {
            bitmap = readBitmap(img);
        }
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();//新建一个字节数组输出流
            // At quality 100 the JPEG output can be larger than the source file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将位图压缩到它的字节数组输出流bos
            bos.flush();
            bos.close();


        } catch (Exception e) {
            return null;
        } finally {
            try {
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns null instead of throwing when the file cannot be decoded.
     */
    private static Bitmap readBitmap(String imgPath) {
        try {
            return BitmapFactory.decodeFile(imgPath);

        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Requests the user detail on a new thread and leaves the reply in resString before posting
     * message 1; the Handler does all the parsing and UI work.
     */
    private void getUserInfo() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpsPostHandler handler = new HttpsPostHandler(getApplicationContext());
                String url = "https://api.cardservice.example:65067/appserver/user/detail";
                // The request JSON carries the username from ContextUtil.getUserId_2(), Utils.ip,
                // the token and the device identifier, joined by string concatenation.
                String json = "{\"username\":\"" + ContextUtil.getUserId_2() + "\", \"ip\":\"" + Utils.ip + "\",\"token\": \"" + token + "\",\"imei\": \"" + PhoneUtil.getIdentifier() + "\"}";
                resString = handler.HttpsPost(json, url);
                PersonActivity.this.handler.sendEmptyMessage(1);

            }
        }).start();
    }



}
