/*
 * Shows the user's bound bank cards in a list, fetches that list from a remote service when it is
 * empty, and unbinds a card once the user confirms in a dialog. The list is
 * HomeActivity.homeActivity.cardArrayList, so HomeActivity.homeActivity must be set before this
 * screen opens. Each request is a JSON string holding the user id, Base64-encoded, passed through
 * Utils.encryption and posted on a background thread. That thread stores the reply in netData and
 * posts a message number to handler, which checks, decrypts and parses the reply on the main
 * thread and updates the list. The progress dialog, netData, strEncryption and position are fields
 * shared by the click handlers, worker threads and handler.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prineno.tsm.fw.common.util.Base64;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.adapter.BankAdpter;
import com.dalsanex.zunyi.baen.Card;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡绑定列表
 */
public class BindCardListActivity extends Activity implements View.OnClickListener {
    /**
     * Progress dialog shown by getBankList or accountNum and dismissed by handler; only one is
     * tracked at a time, so a second request replaces the reference.
     */
    ProgressDialog dialog = null;
    /**
     * Raw server reply, written by a worker thread just before it posts its message and read by
     * handler when that message arrives.
     */
    private String netData = null;
    /**
     * Encrypted request body, set on the main thread before the worker thread that sends it is
     * started.
     */
    private String strEncryption = "";

    private ImageView close, addBank;
    private Button addBankBtn;
    private TextView title;
    private ListView bindListView;
    private Dialog Jdialog;
    private BankAdpter adpter;
    /**
     * Index into the shared card list of the card chosen for unbinding; message 5 removes this
     * index when the server reports success.
     */
    private int position;
    private LinearLayout layout;
    /**
     * Public static reference, set in onCreate to the most recently created instance.
     */
    public static BindCardListActivity bindCardListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindCardListActivity=this;
        setContentView(R.layout.activity_bind_card_list);

        close= (ImageView) findViewById(R.id.close);
        title= (TextView) findViewById(R.id.title_text);
        addBank= (ImageView) findViewById(R.id.ritgh_icon);
        bindListView= (ListView) findViewById(R.id.bindListView);
        addBankBtn= (Button) findViewById(R.id.addBankBtn);
        layout= (LinearLayout) findViewById(R.id.layout);
        title.setText("我的银行卡");
        close.setOnClickListener(this);
        addBank.setOnClickListener(this);
        addBankBtn.setOnClickListener(this);

        addBank.setVisibility(View.VISIBLE);
        addBank.setImageResource(R.mipmap.top_add);

        // Gives the adapter a non-null list; the adapter is bound to this list object, so later
        // add and remove calls on it appear after notifyDataSetChanged.
        if(HomeActivity.homeActivity.cardArrayList==null){

            HomeActivity.homeActivity.cardArrayList=new ArrayList<>();
        }

        adpter=new BankAdpter(getApplicationContext(), HomeActivity.homeActivity.cardArrayList);
        bindListView.setAdapter(adpter);
        //设置长按监听事件
        bindListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the pressed index for the unbind reply, then asks for confirmation with
                // that card's code; returning true consumes the long press.
                BindCardListActivity.this.position=position;
                pointDialog("您确定需要解绑此卡吗?", HomeActivity.homeActivity.cardArrayList.get(position).getCode());
                return true;
            }
        });
    }

    /**
     * 解绑銀行卡
     * @param position
     */
    public void delete(int position){
        // Does the same as a long press; position must be a valid index into the shared list or
        // get throws.
        this.position=position;
        pointDialog("您确定需要解绑此卡吗?", HomeActivity.homeActivity.cardArrayList.get(this.position).getCode());
    }

    @Override
    public void onResume(){
        super.onResume();

        // A request is made only when the list is null or empty; a non-empty list is kept as is,
        // so returning to this screen does not add the same cards again.
        if (HomeActivity.homeActivity.cardArrayList == null) {

            HomeActivity.homeActivity.cardArrayList = new ArrayList<>();
            adpter.notifyDataSetChanged();
            getBankList();

        } else {

            if(HomeActivity.homeActivity.cardArrayList.size()==0) {
                adpter.notifyDataSetChanged();
                getBankList();
            }
        }
    }

    /**
     * 获取绑卡列表
     */
    private void getBankList(){
        // Non-cancelable dialog; it stays until handler dismisses it.
        dialog =ProgressDialog.show(BindCardListActivity.this, null, "加载中...", false, false);
        // Built by string concatenation, e.g. user id 42 gives {"userId":"42"}.
        String post2="{\"userId\":\""+ContextUtil.getUserId_2()+"\"}";
        byte[] jstr2=post2.getBytes();
        // Encodes the platform-default-charset bytes of the JSON to Base64; the result is then
        // encrypted.
        String post= Base64.encode(jstr2);

        try {
            this.strEncryption= Utils.encryption(post);//加密
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocking network call kept off the main thread; netData is assigned before
                    // message 1 is sent, so handler reads this reply.
                    netData= HttpsPostHandler.httpsSend("https://pay-service.example:65092/sdkservice/WebService/queryBankCard",strEncryption,BindCardListActivity.this);//发送
                    handler.sendEmptyMessage(1);
                }
            }).start();

        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(),"数据加密出错！",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        Intent intent=new Intent();

        // The title-bar add icon and the add button both open BindCardActivity; close finishes
        // this screen.
        switch (v.getId()){

            case R.id.close:
                finish();
                break;
            case R.id.ritgh_icon:
                intent.setClass(BindCardListActivity.this, BindCardActivity.class);
                startActivity(intent);
                break;
            case R.id.addBankBtn:
                intent.setClass(BindCardListActivity.this, BindCardActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * 解绑
     */
    private void accountNum(String code){

        // Without a network only a toast is shown; no dialog or request is started.
        if (Utils.isNetworkAvailable(BindCardListActivity.this)){//判断网络

            dialog =ProgressDialog.show(BindCardListActivity.this, null, "解绑中...", false, false);
            // E.g. user 42 and card code 6222 give {"userId":"42","accountNumber":"6222"}.
            String post2="{\"userId\":\""+ContextUtil.getUserId_2()+"\",\"accountNumber\":\""+code+"\"}";
            byte[] jstr2=post2.getBytes();
            String post= Base64.encode(jstr2);

            try {
                this.strEncryption= Utils.encryption(post);//加密
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        netData= HttpsPostHandler.httpsSend("https://pay-service.example:65092/sdkservice/WebService/unBindBankCard",strEncryption,BindCardListActivity.this);//发送
                        handler.sendEmptyMessage(5);
                    }
                }).start();

            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(),"解绑出错！",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }else{
            Toast.makeText(getApplicationContext(),"网络异常,请检查你的网络",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 确定是否解绑弹框
     * @param title
     * @param code
     */
    private void pointDialog(String title, final String code){

        LayoutInflater inflater= LayoutInflater.from(this);
        View view=inflater.inflate(R.layout.exti_dialog,null);

        // requestWindowFeature must run before the content view is set, so it is called before
        // show and setContentView.
        Jdialog=new Dialog(this);
        Jdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Jdialog.show();
        Jdialog.setContentView(view);
        TextView sure=(TextView)view.findViewById(R.id.sureExti);
        TextView cancle=(TextView)view.findViewById(R.id.cancleExti);
        // This local TextView named dialog hides the progress-dialog field inside this method.
        TextView dialog=(TextView)view.findViewById(R.id.dialogTitle);
        dialog.setText(title);

        //确定
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the confirmation, then unbinds the card whose code was captured when the
                // dialog was built.
                Jdialog.cancel();
                accountNum(code);
            }
        });
        //取消
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Jdialog.dismiss();
            }
        });
    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread. Codes: 1 list reply, 5 unbind reply, 2 and 3 error toasts posted after a JSON
     * failure, 4 a timeout toast.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            switch (msg.what){
                case 1://获取绑卡列表

                    try {
                        // A purely numeric reply is treated as a server error code and is not
                        // decrypted.
                        if(Utils.isNumeric(netData)){

                            Toast.makeText(getApplicationContext(), "服务器出错,联系管理员!", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        }else{

                            //校验返回数据
                            String checkData=Utils.checkData(netData,BindCardListActivity.this);
                            // Utils.checkData returning "false" ends handling here; only the
                            // dialog is dismissed.
                            if(checkData.equals("false"))
                            {
                                dialog.dismiss();
                                return ;
                            }

                            // A null or empty decryption result leads to the failure toast below.
                            String jstr=Utils.decryption(netData);//解密

                            if(jstr!=null&&jstr.length()>0) {

                                Utils.printLogInfo("tied_card_activity===============Utils.decryption:",jstr);
                                JSONObject data=new JSONObject(jstr);
                                // Expects an object with a "results" array whose items have
                                // cardId, bankName and cardType; a missing key throws
                                // JSONException, which is turned into message 3.
                                JSONArray jsonArray=data.getJSONArray("results");

                                if(jsonArray.length()>0) {

                                    Card card;
                                    String code;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        card = new Card();
                                        code=jsonArray.getJSONObject(i).getString("cardId");
                                        card.setCode(code);// 银行卡号
                                        card.setName(jsonArray.getJSONObject(i).getString("bankName"));// 银行名称
                                        // Shows the last four characters, e.g. cardId
                                        // "6222020012345678" gives " 尾号 5678".
                                        card.setPass(" 尾号 " + code.substring(code.length() - 4, code.length()));// 尾号
                                        card.setType(jsonArray.getJSONObject(i).getString("cardType"));// 卡类型
                                        // Appends to the shared list, which onResume fetches into
                                        // only when it is empty.
                                        HomeActivity.homeActivity.cardArrayList.add(card);
                                    }

                                    // The layout is hidden when cards were returned and shown when
                                    // the array is empty.
                                    layout.setVisibility(View.GONE);
                                    adpter.notifyDataSetChanged();

                                }else{
                                    layout.setVisibility(View.VISIBLE);
                                }
                            }else{

                                Toast.makeText(getApplicationContext(), "获取绑卡列表失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                        dialog.dismiss();

                    } catch (JSONException e) {
                        Utils.printLogInfo("tied_card_activity--JSONException===============Utils.decryption:",e.getMessage());
                        // Message 3 shows the failure toast and dismisses the dialog again.
                        handler.sendEmptyMessage(3);
                        dialog.dismiss();
                    }

                    break;
                case 2://解绑失败

                    Toast.makeText(getApplicationContext(), "解绑失败！", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case 3://获取绑卡列表失败

                    Toast.makeText(getApplicationContext(), "获取绑卡列表失败！", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case 4://连接超时

                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(),"连接超时！",Toast.LENGTH_SHORT).show();
                    break;
                case 5://解绑返回

                    try {

                        if(Utils.isNumeric(netData)){

                            Toast.makeText(getApplicationContext(),"服务器出错,联系管理员!",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        }else{

                            //校验返回数据
                            String checkData=Utils.checkData(netData,BindCardListActivity.this);
                            if(checkData.equals("false"))
                            {
                                dialog.dismiss();
                                return ;
                            }

                            // The decrypted reply is expected to hold a boolean "success" and a
                            // string "msg".
                            String data="";
                            data= Utils.decryption(netData);//解密
                            if((data!=null)&&(data.length()>0)) {

                                JSONObject object=new JSONObject(data);
                                if(object.getBoolean("success")){
                                    // remove(int) removes by index, the one stored when the user
                                    // chose the card; msg is shown whether or not the unbind
                                    // succeeded.
                                    HomeActivity.homeActivity.cardArrayList.remove(position);
                                    adpter.notifyDataSetChanged();
                                }
                                Toast.makeText(getApplicationContext(),object.getString("msg"),Toast.LENGTH_SHORT).show();

                            }else {

                                // This branch returns early, so the dialog is dismissed here
                                // rather than after the if.
                                Toast.makeText(getApplicationContext(),"获取失败！",Toast.LENGTH_SHORT).show();
                                Utils.printLogInfo("tied_card_activity===============Comms.decryption:",data);
                                dialog.dismiss();
                                return ;
                            }
                        }
                        dialog.dismiss();

                    } catch (JSONException e) {
                        Utils.printLogInfo("tied_card_activity--JSONException===============Comms.decryption:",e.getMessage());
                        // Message 2 shows the unbind-failure toast and dismisses the dialog again.
                        handler.sendEmptyMessage(2);
                        dialog.dismiss();
                    }

                    break;
            }
        }

    };
}
