/*
 * Hosts the game's single full-screen activity: it loads the native library, picks a GLES1 or
 * GLES2 view, and relays between the native game and Android UI. Native code posts message codes
 * to the static myHandler, which shows dialogs and toasts or starts a purchase through the billing
 * SDK chosen from the SIM operator. Purchase results come back through buyIndex and are reported
 * with Native.ADD codes. A background ConnectHttp thread fetches a server status string, which
 * drives stamina regeneration, activation-code rewards and the record file that saveBuyGenuine
 * writes and readScoreRecord reads back.
 */
package com.zallalin.ChimpactHD_wf.qq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.unicom.dcLoader.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import mm.sms.purchasesdk.SMSPurchase;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

@SuppressLint("HandlerLeak")
public class StartActivity extends Activity {
	/**
	 * Set in onCreate before anything else; the static handler, alerts and payment callbacks all
	 * reach the activity through it, so they need onCreate to have run first.
	 */
	public static StartActivity s_singleton = null;

	// ==================================================================
	// constants
	// ==================================================================

	private static final String PREFS_NAME = "ChimpactPrefs";
	/**
	 * SharedPreferences keys; both volumes default to 1.0f when unset.
	 */
	private static final String MUSIC_VOLUME_NAME = "MusicVolume";
	private static final String EFFECTS_VOLUME_NAME = "EffectsVolume";
	
	// ==================================================================
	// private objects
	// ==================================================================
	
	private GLSurfaceView m_view;
	/**
	 * m_isRunning and m_hasFocus together decide the flag passed to Native.AU: true only while
	 * resumed and focused.
	 */
	private StartRenderer m_renderer;
	private boolean m_isRunning;
	private boolean m_hasFocus;

	static{
		// Runs once when the class is first initialized, so the native methods are linked before
		// onCreate calls Native.BT.
		System.loadLibrary("chimpact");
		
		// The Handler takes the looper of whichever thread first initializes this class, and every
		// branch dereferences s_singleton, so messages must only arrive after onCreate has set it.
		myHandler = new Handler() {
			
			// Dispatches on msg.what: 10 to 17 open alerts, 100 to 103 and 31 show reward toasts,
			// 20 to 30 buy items with fixed payString columns, 14 and 1 to 9 buy by index, 25
			// refreshes stamina from the server. Most UI-only branches then call Native.ADD(0).
			public void handleMessage(Message msg) {
				if(msg.what==10){
					s_singleton.OutGameAlert();
					Native.ADD(0);
				}else if(msg.what==11){
					s_singleton.UseYanshiAlert();
				}else if(msg.what==12){ 
					s_singleton.OpenAlert1();
					Native.ADD(0);
				}else if(msg.what==13){
					s_singleton.OpenAlert2();
					Native.ADD(0);
				}else if(msg.what==15){
					s_singleton.OpenAlert3();
					Native.ADD(0);
				}else if(msg.what==17){
					s_singleton.TextInput();
					Native.ADD(0);
				}else if(msg.what==100){
					Toast.makeText(s_singleton, "兑换成功！获得香蕉18888",Toast.LENGTH_SHORT).show();
					Native.ADD(0);
				}else if(msg.what==101){
					Toast.makeText(s_singleton, "无效兑换码",Toast.LENGTH_SHORT).show();
					Native.ADD(0);
				}else if(msg.what==102){
					Toast.makeText(s_singleton, "兑换成功！获得绿手指400个",Toast.LENGTH_SHORT).show();
					Native.ADD(0);
				}else if(msg.what==103){
					Toast.makeText(s_singleton, "兑换成功！获得200个绿手指，100个虫蛋，9个水晶之眼，100个香蕉磁铁！",Toast.LENGTH_SHORT).show();
					Native.ADD(0);
				}
				else if(msg.what==20){
					// Each fixed purchase code records its own value in buyIndex, because the
					// payment callbacks map that value, not the column, to the Native.ADD reward
					// code.
					buyIndex=20;
					if( simType==simType_ydjd || simType==simType_ydmm ){
						// msg.arg1 is passed to smsOrder as its last argument in string form; a
						// what of 20 uses column 10 of row 0 here and the same column in rows 1
						// and 2 for the other operators.
						purchase.smsOrder(s_singleton, payString[0][10], mListener, msg.arg1+"" );
					}else if(simType==simType_lt){
						Utils.getInstances().pay(s_singleton, payString[1][10], new PayResultListener());
					}else if(simType==simType_dx){
						EGamePay(10);
					}//解锁下一关
				}
				else if(msg.what==21){
					buyIndex=21;
					if( simType==simType_ydjd || simType==simType_ydmm ){
						purchase.smsOrder(s_singleton, payString[0][4], mListener, msg.arg1+"" );
					}else if(simType==simType_lt){
						Utils.getInstances().pay(s_singleton, payString[1][4], new PayResultListener());
					}else if(simType==simType_dx){
						EGamePay(4);
					}//水晶之眼
				}
				else if(msg.what==22){
					buyIndex=22;
					if( simType==simType_ydjd || simType==simType_ydmm ){
						purchase.smsOrder(s_singleton, payString[0][5], mListener, msg.arg1+"" );
					}else if(simType==simType_lt){
						Utils.getInstances().pay(s_singleton, payString[1][5], new PayResultListener());
					}else if(simType==simType_dx){
						EGamePay(5);
					}//延时            
				}else if(msg.what==23){
					buyIndex=23;
					if( simType==simType_ydjd || simType==simType_ydmm ){
						purchase.smsOrder(s_singleton, payString[0][11], mListener, msg.arg1+"" );
					}else if(simType==simType_lt){
						Utils.getInstances().pay(s_singleton, payString[1][11], new PayResultListener());
					}else if(simType==simType_dx){
						EGamePay(11);
					}//铁头磁铁防撞盾礼包
				}else if(msg.what==24){
					buyIndex=24;
					if( simType==simType_ydjd || simType==simType_ydmm ){
						purchase.smsOrder(s_singleton, payString[0][12], mListener, msg.arg1+"" );
					}else if(simType==simType_lt){
						Utils.getInstances().pay(s_singleton, payString[1][12], new PayResultListener());
					}else if(simType==simType_dx){
						EGamePay(12);
					}//海量体力
				}else if(msg.what==25){
					// Stores stamina and seconds sent by native code, then asks the server for the
					// time with type 3, so the values end up persisted by saveBuyGenuine rather
					// than recomputed.
					tili=msg.arg1;
					time=msg.arg2;
				
					startHttp("http://"+System.getProperty("gamestate.server", "gamestate.example:8090")+"/gamestate/GameState?gameId=15&channelId=qq&ver=1", true , 3);
				}else if(msg.what==26){
					buyIndex=26;
					if( simType==simType_ydjd || simType==simType_ydmm ){
						purchase.smsOrder(s_singleton, payString[0][13], mListener, msg.arg1+"" );
					}else if(simType==simType_lt){
						Utils.getInstances().pay(s_singleton, payString[1][13], new PayResultListener());
					}else if(simType==simType_dx){
						EGamePay(13);
					}//香蕉
				}else if(msg.what==27){
					s_singleton.subTiliAlert();
				}else if(msg.what==28){
					// Opens the dialer with the number filled in; ACTION_DIAL does not place the
					// call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01055500100"));
					s_singleton.startActivity(intent);
					Native.ADD(0);
				}else if(msg.what==29){
					s_singleton.buyBananaAlert();
				}else if(msg.what==30){
					buyIndex=30;
					if( simType==simType_ydjd || simType==simType_ydmm ){
						purchase.smsOrder(s_singleton, payString[0][14], mListener, msg.arg1+"" );
					}else if(simType==simType_lt){
						Utils.getInstances().pay(s_singleton, payString[1][14], new PayResultListener());
					}else if(simType==simType_dx){
						EGamePay(14);
					}//鲜花
				}else if(msg.what==31){
					Toast.makeText(s_singleton, "购买成功！获得绿手指9999",Toast.LENGTH_LONG).show();
					Native.ADD(0);
				}else if(msg.what==14){
					// Code 14 is handled like buyIndex 10, so it pays column 9, and on success the
					// payment callbacks treat it as item 10.
					buyIndex=10;
					if( simType==simType_ydjd || simType==simType_ydmm ){
						purchase.smsOrder(s_singleton, payString[0][buyIndex-1], mListener, msg.arg1+"" );
					}else if(simType==simType_lt){
						Utils.getInstances().pay(s_singleton, payString[1][buyIndex-1], new PayResultListener());
					}else if(simType==simType_dx){
						EGamePay(buyIndex-1);
					}
				}else if(msg.what>0&&msg.what<10){
					buyIndex=msg.what;
					if( simType==simType_ydjd || simType==simType_ydmm ){
						purchase.smsOrder(s_singleton, payString[0][buyIndex-1], mListener, msg.arg1+"" );
					}else if(simType==simType_lt){
						Utils.getInstances().pay(s_singleton, payString[1][buyIndex-1], new PayResultListener());  
					}else if(simType==simType_dx){
						EGamePay(buyIndex-1);
					}
				}
			}
		};
	}
	/**
	 * Set by checkSms from the SIM operator; 1 or 2 select SMSPurchase, 3 selects Utils, 4 selects
	 * EgamePay. Any other value leaves purchases as no-ops.
	 */
	public static byte simType;
	/**
	 * Shared between the request in myHandler and the payment callbacks, which reset it to 0;
	 * starting a second purchase before the first callback overwrites it.
	 */
	public static int buyIndex=0;
//==============================================================================================移动MM
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	public static SMSPurchase purchase;
	public static final byte simType_ydjd = 1;	//移动基地
	public static final byte simType_ydmm = 2;	//移动MM
	public static final byte simType_lt = 3;//联通基地
	public static final byte simType_dx = 4;//电信基地
	public static final byte simType_0 = 5;
//=============一排和MM对应
	public static final String[] propName = new String[] {	// 游戏物品策划名
	    "开启全部关卡","开启后续全部关卡", "延时道具礼包", "水晶之眼礼包","水晶之眼", "延时道具", "香蕉",
	    //----------乐泰平台数据-----------
	    "开启全部关卡","开启后续全部关卡","正版验证软性","香蕉" };		
public static final int[] propPrice = new int[] {				//对应价格
	    18, 9, 15, 20, 2, 2, 6,
	    18, 9, 8
	};
/**
 * Item codes per billing route: row 0 for simType 1 and 2, row 1 for simType 3, row 2 for
 * EGamePay. Each row has 15 entries, and column indexes match ltPropString.
 */
public static final String[][] payString = new String[][] {
  {"30000833017811","30000833017802","30000833017803","30000833017804","30000833017812","30000833017813","30000833017814","30000833017811","30000833017802","30000833017808","30000833017810","30000833017809","30000833017815","30000833017817","30000833017818"},
  {"014","002","003","004","005","006","007","014","002","008","010","009","011","012","013"},
  {"5070824","5070825","5070826","5070827","5070828","5070829","5070830","5070824","5070825","5070831","5070833","5070832","5070834","5070835","5070836"},
};
//============联通乐泰相关数据
	final static String[][] ltPropString = {
	    {"开启全部关卡","18"},
	    {"开启后续全部关卡","9"},
	    {"延时90铁头20防撞20磁铁20","15"},
	    {"水晶之眼80铁头20虫弹20","20"},
	    {"水晶之眼20个","6"},
	    {"延时道具20个","6"},
	    {"香蕉10万个","12"},
	    {"开启全部关卡","18"},
	    {"开启后续全部关卡","9"},
	    {"畅爽体验大礼包","8"},
	    {"解锁下一关","4"},
	    {"铁头50磁铁90防撞盾60 礼包","12"},
	    {"海量体力","8"},
	    {"香蕉1万个","0.1"},
	    {"9999朵鲜花一路绽放","6"}
	};
//============================================================

	public static File gameDataFile;
	public static boolean isConnect;

	/**
	 * Created in the static initializer; worker threads and dialog listeners post here so UI work
	 * runs on the handler's looper.
	 */
	public static Handler myHandler;
	/**
	 * Stamina, capped at 30 by upDateTiliTime.
	 */
	static int tili=30;
	/**
	 * Seconds value paired with tili; saveBuyGenuine clamps it to 0..600 before writing.
	 */
	static int time=0;
	/**
	 * year to second hold the timestamp read from the record file, and n_year to n_second hold the
	 * latest server timestamp; upDateTiliTime compares the two sets.
	 */
	static int year=0;
	static int month=0;
	static int date=0;
	static int hour=0;
	static int minute=0;
	static int second=0;
	static int n_year=0;
	static int n_month=0;
	static int n_date=0;
	static int n_hour=0;
	static int n_minute=0;
	static int n_second=0;
	
	/**
	 * Set to 100 after some successful purchases, and handed to native code through Native.SMS
	 * together with simType and isFirstBuyBanana.
	 */
	public static int BuyGenuineState=0;
	public static int isFirstBuyBanana=0;
	private static IAPListener mListener;
	private ProgressDialog mProgressDialog;
	public String FILE_PATH = "/data/data/com.zallalin.ChimpactHD_wf.qq/files";
	public String RECORD_NAME = "gameDataFile";
//=======手机sim卡验证
	public void checkSms(Activity activity){
		// getSimOperator returns the MCC+MNC string; unmatched codes fall back to simType_ydmm,
		// and a null result leaves simType unchanged.
		TelephonyManager telManager=(TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi=telManager.getSimOperator();
		if(imsi!=null){
			if(imsi.equals("46000") || imsi.equals("46002")){
				simType=simType_ydmm;
				System.out.println("移动MM渠道");
			}else if(imsi.equals("46001")){
				simType=simType_lt;
				System.out.println("联通渠道");
			}else if(imsi.equals("46003")){
				simType=simType_dx;
				System.out.println("电信渠道");
			}else{
				simType=simType_ydmm;
				System.out.println("无卡或未识别");
			}
		}
	}
	/**
	 * Asks EGL for a config with at least 4 bits per RGB channel and the ES2 renderable bit (value
	 * 4), then terminates the display it initialized. Any match at all counts as ES2 support.
	 */
	private boolean UseGLES2(Context context)
	{
	    // get some default EGL objects
	    EGL10 egl = (EGL10)EGLContext.getEGL();
	    EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
	    int version[] = new int[2];
	    egl.eglInitialize(display, version);
	    
	    // setup attributes and check if a config exists
	    int EGL_OPENGL_ES2_BIT = 4;
	    int attribs[] = { EGL10.EGL_RED_SIZE,	4,
						  EGL10.EGL_GREEN_SIZE, 4,
					      EGL10.EGL_BLUE_SIZE, 	4,
		 				  EGL10.EGL_RENDERABLE_TYPE,
						  EGL_OPENGL_ES2_BIT,
		 				  EGL10.EGL_NONE };
	    EGLConfig configs[] = new EGLConfig[10];
	    int num_config[] = new int[1];
	    // Only the count in num_config[0] is used; the configs array is just a buffer for up to 10
	    // results.
	    egl.eglChooseConfig(display, attribs, configs, 10, num_config);
	    egl.eglTerminate(display);
	    
	    // if a valid GLES2 config was found return true
	    return num_config[0] > 0;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Assigned before super.onCreate so that code reached from onCreate can already use the
		// singleton.
		s_singleton = this;
		super.onCreate(bundle);
		
		checkSms(s_singleton);
		// Reset to 0 so that, when no record file exists yet, readScoreRecord writes zeros through
		// saveBuyGenuine.
		BuyGenuineState=0;
		isFirstBuyBanana=0;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                      WindowManager.LayoutParams.FLAG_FULLSCREEN );
		m_isRunning = true;
		m_hasFocus = true;
		
		PackageInfo info;
		
		try
		{
			info = getPackageManager().getPackageInfo( "com.zallalin.ChimpactHD_wf.qq", 0 );	
		}
		catch( PackageManager.NameNotFoundException nameNotFoundException )
		{
			// If the package lookup fails, onCreate returns before a view or billing SDK is set
			// up.
			return;	
		}
		
		int type = 0;
		if ( UseGLES2(this) )
		{
			type = 1;
		}
		
		// Native side receives the APK path, the private files directory and the renderer type (1
		// = GLES2), which must match the view class chosen below.
		Native.BT( info.applicationInfo.sourceDir, this.getFilesDir().getAbsolutePath(), type );
		
	    if ( type == 0 )
		{
	    	m_view = new StartViewGLES1( this );
	    }
		else
		{
			m_view = new StartViewGLES2( this );
	    }
		
		m_renderer = new StartRenderer();
		m_view.setRenderer( m_renderer );
		setContentView( m_view );
//====================================================================
		if( simType==simType_ydjd || simType==simType_ydmm ){
			showProgressDialog();
			IAPHandler iapHandler = new IAPHandler(s_singleton);
			mListener = new IAPListener(s_singleton, iapHandler);
			purchase = SMSPurchase.getInstance();
			try {
					purchase.setAppInfo(APPID, APPKEY, 1 );
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
			try {
					purchase.smsInit(s_singleton, mListener );
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
		}else if( simType==simType_lt ){
			 Utils.getInstances().initSDK(s_singleton, 0);//联通
		}else if( simType==simType_dx ){
		//电信
			EgamePay.init(this);
		}
//=======================================================================
		gameDataFile = new File(getFilesDir(), RECORD_NAME);
		readScoreRecord();
		
		Native.SMS(simType, BuyGenuineState, isFirstBuyBanana);
		
		startHttp("http://"+System.getProperty("gamestate.server", "gamestate.example:8090")+"/gamestate/GameState?gameId=15&channelId=qq&ver=1", true , 1);
		
	}
	

	/**
	 * Ignores null or one-character URLs; otherwise marks isConnect and performs the request on a
	 * new thread, so the caller never blocks.
	 */
	public static void startHttp(String str ,boolean doGet,int type){
		if( str!=null && str.length()>1 ){
			isConnect = true;
			new ConnectHttp(str, doGet, type).start();
		}
	}	
	
	/**
	 * Runs on a ConnectHttp thread. UrlType 1 updates stamina, 2 redeems an activation code, 3
	 * saves the record with server time. Network failures, non-200 replies and parse errors fall
	 * back to the same stamina/save step with the n_ fields unchanged.
	 */
	public static void getIsOpenCloseButton(String url, boolean isGet, int UrlType){
        
        System.out.println("请求地址："+url);
        
        HttpGet request = new HttpGet(url);// 这里发送get请求
        
        // 设置请求参数
        HttpParams httpParams = new BasicHttpParams();
        // Sets only the connection timeout (3000 ms); no socket read timeout is set.
        HttpConnectionParams.setConnectionTimeout(httpParams, 3000);// 连接超时

        HttpClient client = new DefaultHttpClient(httpParams);
        // Starts at 1, which no response prefix maps to; for UrlType 2, a failed request or
        // unknown prefix therefore falls into the invalid-code branch (message 101).
        int type = 1;
        try {
        	System.out.println("执行请求参数项!!!!!!!!");
        	HttpResponse response = client.execute(request);
        	
            // 判断是否请求成功
        	if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            	System.out.println("链接失败！！！！！！！");
        		if( UrlType==1 ){
        			upDateTiliTime();
        		}else if( UrlType==3 ){
        			saveBuyGenuine();
        		} 
        	}
        	else{
        		if( isGet ){
        			System.out.println("成功!  获得响应信息!!!!!!");
        			String content = EntityUtils.toString(response.getEntity());// 获得返回的结果
        			System.out.println("响应信息 content  = "+content);
        			// First character selects the result: '0' gives 0, '5' or '2' give 2, '4'
        			// gives 3, '3' gives 4. An empty body throws here and goes to the catch
        			// fallback.
        			if( content.charAt(0)=='0' ){
        				type = 0;
        			}else if( content.charAt(0)=='5' || content.charAt(0)=='2' ){
        				type = 2;
        			}else if( content.charAt(0)=='4' ){
        				type = 3;
        			}else if( content.charAt(0)=='3' ){
        				type = 4;
        			}
        			
        			if( UrlType==1 ){
        				
        				// Expects a 15-character reply laid out as prefix, YYYY, MM, DD, hh, mm,
        				// ss; substring(1,5) is the year and substring(13,15) the seconds. A
        				// shorter reply throws and goes to the fallback.
        				String strNianDao = content.substring(1, 5);
        				String strYueDao = content.substring(5, 7);
        				String strRiDao = content.substring(7, 9);
        				String strShiDao = content.substring(9, 11);
        				String strFenDao = content.substring(11, 13);
        				String strMiaoDao = content.substring(13, 15);
        				
        				n_year = Integer.parseInt(strNianDao);
        				n_month = Integer.parseInt(strYueDao);
        				n_date = Integer.parseInt(strRiDao);
        				n_hour = Integer.parseInt(strShiDao);
        				n_minute = Integer.parseInt(strFenDao);
        				n_second = Integer.parseInt(strMiaoDao);
        				upDateTiliTime();
        				System.out.println("nian = "+year+",yue = "+month+",ri = "+date+",shi = "+hour+",fen = "+minute+",miao = "+second);
        				
        			}else if( UrlType==3 ){
        				String strNianDao = content.substring(1, 5);
        				String strYueDao = content.substring(5, 7);
        				String strRiDao = content.substring(7, 9);
        				String strShiDao = content.substring(9, 11);
        				String strFenDao = content.substring(11, 13);
        				String strMiaoDao = content.substring(13, 15);
        				
        				n_year = Integer.parseInt(strNianDao);
        				n_month = Integer.parseInt(strYueDao);
        				n_date = Integer.parseInt(strRiDao);
        				n_hour = Integer.parseInt(strShiDao);
        				n_minute = Integer.parseInt(strFenDao);
        				n_second = Integer.parseInt(strMiaoDao);
        				saveBuyGenuine();
        				System.out.println("nian = "+year+",yue = "+month+",ri = "+date+",shi = "+hour+",fen = "+minute+",miao = "+second);
        				
        			}
        		}
        	}       	
        } catch (Exception e) {
            e.printStackTrace();
    		if( UrlType==1 ){
    			upDateTiliTime();
    		}else if( UrlType==3 ){
    			saveBuyGenuine();
    		}            
            System.out.println("连接异常！！！！！！！");
            
        }finally{
        	// Shutting down the connection manager releases the client's connections whether or
        	// not the request succeeded.
        	client.getConnectionManager().shutdown();
        }        
	        // Runs after the request whatever its outcome: codes 2, 3 and 4 grant rewards 160, 161
	        // and 162 and post toast codes 100, 102 and 103. Other UrlTypes report type to native
	        // code through Native.SOB.
	        if( isGet ){	        	
		        if( UrlType==2 ){	        	
		        	if( type == 2 ){
		        		Native.ADD(160);
						Message msg = Message.obtain();
						msg.what = 100;
						myHandler.sendMessage(msg);
		        	}else if( type == 3 ){
		        		Native.ADD(161);
						Message msg = Message.obtain();
						msg.what = 102;
						myHandler.sendMessage(msg);
		        	}else if( type == 4 ){
		        		Native.ADD(162);
						Message msg = Message.obtain();
						msg.what = 103;
						myHandler.sendMessage(msg);	        		
		        	}else{
		        		Message msg = Message.obtain();
						msg.what = 101;
						myHandler.sendMessage(msg);
		        	}
		        }else{		        	
		        	Native.SOB(type);
		        }
	        }
	}	
	
	/**
	 * Adds one stamina point per whole 10 minutes between the stored and server timestamps, capped
	 * at 30. If the server time is earlier, or tili is already 30 or more in the minute and hour
	 * cases, stamina stays the same. Ends by sending both values to native code.
	 */
	public static void upDateTiliTime(){		
			if( n_year-year == 0 ){
				if( n_month-month == 0 ){
					if( n_date-date == 0 ){
						if( n_hour-hour == 0 ){
							if( n_minute-minute == 0 ){
								// Same minute: time drops by the elapsed seconds, e.g. stored ss
								// 10 and server ss 40 give time -= 30.
								if( n_second-second>0 ){
									time -= (n_second-second);
								}
							}else if( n_minute-minute>0 ){
								// For example 12:03:20 to 12:27:50 with tili 25: 24 minutes add 2,
								// giving 27, and time = 4*60 + 30 = 270.
								int tempTili = (n_minute- minute) / 10;
								if( tili<30 ){
									tili += tempTili;
									if( tili>30 ){
										tili=30;
										time = 1;
									}else{
										time = (n_minute - minute)%10*60 + (n_second-second);
									}
								}
							}
						}else if( n_hour-hour >0 ){
							// Minutes span the hour boundary, e.g. 10:50:00 to 11:15:10: 60 - 35 =
							// 25 minutes add 2 points, and time = 5*60 + 10 = 310.
							int tempTili = (60*(n_hour - hour) + (n_minute - minute)) / 10;
							if( tili<30 ){
								tili += tempTili;
								if( tili>30 ){
									tili=30;
									time = 1;
								}else{
									time = (60*(n_hour - hour) + (n_minute - minute))%10*60 + (n_second-second);
								}
							}
						}
					}else if( n_date-date > 0 ){
						// Any later day, month or year refills to 30 and sets time to 1, without
						// counting the minutes.
						if( tili<30 ){
							tili=30;
							time = 1;
						}
					}
				}else if( n_month-month>0 ){
					if( tili<30 ){
						tili=30;
						time = 1;
					}
				}
			}else if( n_year-year > 0 ){
				if( tili<30 ){
					tili=30;
					time = 1;
				}
			}
		System.out.println("初始化计算出的体力为：tili = "+tili+", time = "+time);	        	
        Native.STT(tili, time);

	}
	/**
	 * Rewrites the record as ten ints in the order readScoreRecord reads them. The server
	 * timestamp is stored, so it becomes the stored timestamp on the next launch. Then re-sends
	 * the flags through Native.SMS.
	 */
	public static void saveBuyGenuine(){
        System.out.println("储存购买正版验证成功记录");
		try {				
			if(!gameDataFile.exists()){
				gameDataFile.createNewFile();   
			}
			// FileOutputStream truncates the file, so every save replaces the whole record.
			FileOutputStream fos = new FileOutputStream(gameDataFile);
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt( BuyGenuineState );
			dos.writeInt( isFirstBuyBanana );
			dos.writeInt(n_year);
			dos.writeInt(n_month);
			dos.writeInt(n_date);
			dos.writeInt(n_hour);
			dos.writeInt(n_minute);
			dos.writeInt(n_second);
			
			dos.writeInt(tili);
			// Clamping changes the static time too, not only the value written.
			if( time>600 ){
				time = 600;
			}
			if( time<0 ){
				time = 0;
			}			
			dos.writeInt(time);
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        System.out.println("发送购买正版验证回馈  BuyGenuineState = "+BuyGenuineState);
        Native.SMS(simType, BuyGenuineState, isFirstBuyBanana);
	}
	/**
	 * Reads the ten ints written by saveBuyGenuine, or writes a first record when the file is
	 * missing. Copying the stored timestamp into n_* means a failed server fetch gives zero
	 * difference, leaving stamina unchanged.
	 */
	public void readScoreRecord(){
		DataInputStream dis = null;
		try {
			if(!gameDataFile.exists()){  
				saveBuyGenuine();
			}else{
				FileInputStream fis = new FileInputStream(gameDataFile);
				dis = new DataInputStream(fis);
				// A short or damaged file throws EOFException partway; the catch keeps fields read
				// so far, and the rest keep their previous values.
				BuyGenuineState = dis.readInt();
				isFirstBuyBanana = dis.readInt();
				year = dis.readInt();
				month = dis.readInt();
				date = dis.readInt();
				hour = dis.readInt();
				minute = dis.readInt();
				second = dis.readInt();
				n_year = year;
				n_month = month;
				n_date = date;
				n_hour = hour;
				n_minute = minute;
				n_second = second;
				tili = dis.readInt();
				time = dis.readInt();
				System.out.println("读取到BuyGenuineState = "+BuyGenuineState+", tili = "+tili+", time = "+time);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dis != null) dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public void OpenAlert1(){
		new AlertDialog.Builder(s_singleton).setTitle("未解锁")
		   .setMessage("需要在宝石任务模式下获取30颗宝石后开锁，香蕉奖励多多！").show();
	}
	public void OpenAlert2(){
		new AlertDialog.Builder(s_singleton).setTitle("未解锁")
		   .setMessage("需要在宝石任务模式下获取60颗宝石后开锁，香蕉奖励多多！").show();
	}
	public void OpenAlert3(){
		new AlertDialog.Builder(s_singleton).setTitle("提示")
		   .setMessage("需要在宝石任务模式下第五关以后开启此功能！").show();
	}
	/**
	 * Only the message and the Buy target depend on simType: the SMS route sends code 24 (stamina,
	 * column 12), and the others send code 7 (column 6).
	 */
	public void subTiliAlert(){	
		new AlertDialog.Builder(s_singleton)
		.setTitle("体力不足")
		.setMessage(simType==simType_ydjd || simType==simType_ydmm?"请等待体力恢复（每10分钟恢复1点体力），或直接购买体力，立即恢复60点体力！":"请等待体力恢复（每10分钟恢复1点体力），或消耗50000香蕉立即恢复60点体力！您目前的香蕉不足！")
		.setPositiveButton("购买", new DialogInterface.OnClickListener() {
			// Posted through myHandler so the purchase follows the same dispatch and buyIndex
			// bookkeeping as native requests.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(simType==simType_ydjd || simType==simType_ydmm ){
					Message msg = Message.obtain();
					msg.what = 24;
					msg.arg1 = 0;
					myHandler.sendMessage(msg);
				}else{
					Message msg = Message.obtain();
					msg.what = 7;
					msg.arg1 = 0;
					myHandler.sendMessage(msg);
				}
			}
		})
		.setNegativeButton("等待", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Native.ADD(0);
			}
		})
		.show();
	}
	public void buyBananaAlert(){	
		new AlertDialog.Builder(s_singleton)
		.setTitle("香蕉不足")
		.setMessage("您的香蕉不足。活动期间此超值礼包只需50000香蕉，赶紧在游戏中收集或直接购买香蕉吧！")
		.setPositiveButton("购买", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Code 7 buys through column 6, the same item that subTiliAlert's non-SMS branch
				// requests.
				Message msg = Message.obtain();
				msg.what = 7;
				msg.arg1 = 0;
				myHandler.sendMessage(msg);
			}
		})
		.setNegativeButton("等待", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Native.ADD(0);
			}
		})
		.show();
	}

	
	/**
	 * Exit path used by code 10: Native.QA runs before finish() so native code can wrap up while
	 * the activity is still alive. Back key presses reach native code through onBackPressed
	 * instead of closing the activity.
	 */
	public void OutGameAlert() {
		System.out.println("OutGameAlertOutGameAlert");
		new AlertDialog.Builder(s_singleton).setTitle("提示").setMessage("确认退出游戏？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Native.QA();
						finish();
					}
				})
				.setNegativeButton("返回", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}//OutGameAlert
	/**
	 * Not cancelable, so native code always gets 110 (use) or 120 (close) and is never left
	 * waiting.
	 */
	public void UseYanshiAlert(){		
		new AlertDialog.Builder(s_singleton).setTitle("提示")
		.setCancelable(false)// 返回键失效
		.setMessage("还差一点就过关啦！快使用延时道具！使用后将增加5秒时间。")
		.setPositiveButton("使用", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Native.ADD(110);
			}
		})
		.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Native.ADD(120);
			}
		})
		.show();
	}
	public void TextInput() {  
        final EditText inputServer = new EditText(this);  
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("请输入激活码")  
                                                                  .setIcon(android.R.drawable.ic_dialog_info)  
                                                                  .setView(inputServer)  
                                                                  .setNegativeButton("取消", null);  
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
              
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                String inputName = inputServer.getText().toString();
                // 激活码作为查询参数需要编码
                String encodedName = inputName;
                try {
                    // URL-encoded so that characters such as '&' or spaces cannot break the query
                    // string; on failure the raw text is sent.
                    encodedName = URLEncoder.encode(inputName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Type 2 makes getIsOpenCloseButton treat the reply as a redemption result and
                // show a toast.
                startHttp("http://"+System.getProperty("opcode.server", "203.0.113.10:8090")+"/opcode/Houzi?opcode="+encodedName+"&channel=qq",true , 2);
                System.out.println("输入的code = "+inputName);
            }  
        }).show(); 
	}//兑换激活码
	
	//=============== 电信
		public static void EGamePay(int indexNum){
			
			// toolsAlias comes from row 2 of payString and toolsDesc from ltPropString, both
			// indexed by indexNum (0..14).
			Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("toolsAlias", payString[2][indexNum]);// 道具代号

            paramMap.put("toolsDesc", ltPropString[indexNum][0]);
            final AlertDialog.Builder dialog = new AlertDialog.Builder(s_singleton); 
            dialog.setTitle("支付信息");
            EgamePay.pay(s_singleton, paramMap, new EgamePayListener() { 
                    @Override 
                    public void paySuccess(Map<String, String> paramMap) { 
                    	System.out.println("支付成功！！！！！！StartActivity.buyIndex = "+StartActivity.buyIndex );
						// Items 1 to 10 report buyIndex*10 to native code. Items 1, 9 and 10 also
						// set BuyGenuineState to 100 and save it, so the flag survives restarts
						// and reaches native code through Native.SMS.
						if( StartActivity.buyIndex==1 ){
							Native.ADD(10);
							StartActivity.BuyGenuineState = 100;
							StartActivity.saveBuyGenuine();
						}else if( StartActivity.buyIndex==2 ){
							Native.ADD(20);
						}else if( StartActivity.buyIndex==3 ){
							Native.ADD(30);
						}else if( StartActivity.buyIndex==4 ){
							Native.ADD(40);
						}else if( StartActivity.buyIndex==5 ){
							Native.ADD(50);
						}else if( StartActivity.buyIndex==6 ){
							Native.ADD(60);
							System.out.println("购买延时道具！！！！！！！！！！！！！！！");

						}else if( StartActivity.buyIndex==7 ){
							Native.ADD(70);
						}else if( StartActivity.buyIndex==8 ){
							Native.ADD(80);
						}else if( StartActivity.buyIndex==9 ){
							Native.ADD(90);
							StartActivity.BuyGenuineState = 100;
							StartActivity.saveBuyGenuine();
						}else if( StartActivity.buyIndex==10 ){
							Native.ADD(100);
							StartActivity.BuyGenuineState = 100;
							StartActivity.saveBuyGenuine();
						}
						else if( StartActivity.buyIndex==20 ){
							Native.ADD(41);
						}
						else if( StartActivity.buyIndex==21 ){
							Native.ADD(51);
						}
						else if( StartActivity.buyIndex==22 ){
							Native.ADD(61);
						}
						else if( StartActivity.buyIndex==23 ){
							Native.ADD(62);
						}
						else if( StartActivity.buyIndex==24 ){
							Native.ADD(63);
						}
						else if( StartActivity.buyIndex==26 ){
							// Item 26 marks the first banana purchase and persists it, the same
							// way BuyGenuineState is kept.
							Native.ADD(64);
							StartActivity.isFirstBuyBanana = 100;
							StartActivity.saveBuyGenuine();							
						}
						else if( StartActivity.buyIndex==30 ){
							Native.ADD(65);
						}
						// Cleared in every callback so a later callback cannot credit an earlier
						// item.
						StartActivity.buyIndex=0;
                        dialog.setMessage("道具"+paramMap.get("toolsDesc")+"支付成功"); 
                        dialog.show(); 
                    } 

                    @Override 
                    public void payFailed(Map<String, String> paramMap, int errorInt) { 
                    	StartActivity.buyIndex=0;
                        dialog.setMessage("道具"+paramMap.get("toolsDesc")+"支付失败：错误代码："+errorInt); 
                        dialog.show();
                    } 

                    @Override 
                    public void payCancel(Map<String, String> paramMap) { 
                    	// Cancelling the unlock-next-level purchase (buyIndex 20) sends 170; every
                    	// other cancel sends 0.
                    	if( StartActivity.buyIndex==20 ){
							Native.ADD(170);
						}else{
							Native.ADD(0);
						}
                    	StartActivity.buyIndex=0;
                        dialog.setMessage("道具"+paramMap.get("toolsDesc")+"支付已取消"); 
                        dialog.show(); 

                    } 
            }); 
           
		}
	
	/**
	 * One thread per request. The loop repeats until getIsOpenCloseButton returns without
	 * throwing; that method catches request errors itself, so a retry happens only for exceptions
	 * raised outside its try block.
	 */
	public static class ConnectHttp extends Thread{
		private final String url;
		private final boolean doGet;
		private final int type;
		private boolean connect = true;
		ConnectHttp(String url, boolean doGet, int type){
			this.url = url;
			this.doGet = doGet;
			this.type = type;
		}
		public void run() {
	        while(connect){
	            try {
	            	getIsOpenCloseButton(url, doGet, type);	                
	                connect = false;
	                // isConnect is cleared only after a request completes, so it stays true while
	                // any request is in flight.
	                isConnect = false;
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }	
	}	
	/**
	 * Creates the dialog lazily and reuses it; the isShowing check keeps repeated calls from
	 * stacking dialogs.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(s_singleton);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}//移动MM数据初始化

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}//移动MM数据初始化 END


	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause()
	{

		// Native.AU receives false here whatever the focus state, since both flags were just
		// cleared; Native.OP then notifies native code of the pause.
		super.onPause();
		m_view.onPause();
		EgameAgent.onPause(this); // EgameAgent暂停统计
		m_isRunning = false;
		m_hasFocus = false;
		
		Native.AU( m_isRunning && m_hasFocus );
		Native.OP();
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();	
		m_view.onResume();
		EgameAgent.onResume(this); // EgameAgent onResume会话统计
		m_hasFocus = true;
		m_isRunning = true;
		
		// Focus is assumed on resume; onWindowFocusChanged corrects it if the window is not
		// actually focused.
		Native.AU( m_isRunning && m_hasFocus );
		Native.OR();
	}	
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus )	
	{
		// Losing focus only records the flag; Native.AU is called again only when focus returns,
		// with the running state.
		m_hasFocus = hasFocus;
		
		if ( m_hasFocus )
		{
			Native.AU( m_isRunning );
		}
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent keyEvent )
	{
		boolean success = true;
	
		// Before ECLAIR the framework does not call onBackPressed, so the first back key press is
		// routed to it here to reach Native.BP on old releases too.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0 ) 
		{ 
	   	 	onBackPressed(); 
		}		
		else if ( keyCode == KeyEvent.KEYCODE_MENU )
		{
			// The menu key is consumed and passed to native code; success stays true, so the
			// system menu does not open.
			Native.MP();
		}
		else
		{
			success = super.onKeyDown( keyCode, keyEvent );
		}
		return success;
	}

	@Override
	public void onBackPressed() {
		// Overridden without calling super, so back never finishes the activity; native code
		// decides, for example by posting code 10.
		Native.BP();
	}
	
	// ==================================================================
	// Session Settings Methods
	// ==================================================================

	public float loadMusicVolume()
	{
		SharedPreferences settings = getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
		float volume = settings.getFloat( MUSIC_VOLUME_NAME, 1.0f );

		return volume;	
	}

	public void saveMusicVolume(float aSetting)
	{
		SharedPreferences settings = getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat( MUSIC_VOLUME_NAME, aSetting );
		// commit writes synchronously and returns whether the write succeeded; the result is
		// ignored here.
		editor.commit();
	}	

	public float loadEffectsVolume()
	{
		SharedPreferences settings = getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
		float volume = settings.getFloat( EFFECTS_VOLUME_NAME, 1.0f );

		return volume;	
	}

	public void saveEffectsVolume(float aSetting)
	{
		SharedPreferences settings = getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat( EFFECTS_VOLUME_NAME, aSetting );
		editor.commit();
	}	
}
