/*
 * Turns SMS purchase SDK callbacks into game-side effects. Init results go as text to the
 * IAPHandler. Billing results read the shared StartActivity.buyIndex, which must hold the item
 * being bought before the SDK calls back. They then send a matching token to the native side
 * through Native.ADD, save some unlock flags, reset the index and close the progress dialog.
 */
package com.zallalin.ChimpactHD_wf.qq;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {
	
	private final String TAG = "IAPListener";

	private StartActivity context = null;
	private IAPHandler iapHandler = null;
	
	public IAPListener(Context context, IAPHandler iapHandler) {
		
		// The cast requires the given context to be a StartActivity; any other Context fails here
		// with a ClassCastException.
		this.context = (StartActivity) context;
		
		this.iapHandler = iapHandler;
	}
	
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Code 10000 marks the message as an init result for the handler; its obj carries the
		// reason text from the SDK.
		Message msg = iapHandler.obtainMessage(10000);
		
		String result = "初始化结果：" + SMSPurchase.getReason(code); 
		
		msg.obj = result;
		
		msg.sendToTarget();
	}
	
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功"; // 支付结果描述
		iapHandler.obtainMessage(10001);
		// On code 1001 the index maps to a token, mostly ten times the index, e.g. buyIndex 3
		// sends ADD(30), while 20 to 24 send 41, 51, 61, 62 and 63, 26 sends 64 and 30 sends 65;
		// indices 1, 9 and 10 also set BuyGenuineState to 100 and save it, and an unlisted index
		// sends nothing.
		if (code == 1001) {
			// A success with a null info map sends no token at all, since the whole mapping sits
			// inside this check.
			if (arg1 != null) { // 订购状态信息不为 null
				String paycode = (String) arg1.get("Paycode"); // 取出计费点信息
				if (paycode != null && paycode.trim().length() != 0) {
					result += (",Paycode:" + paycode);
				}
				String tradeID = (String) arg1.get("TradeID"); // 取出商户订单号
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += (",tradeid:" + tradeID);
				}
				
				if (StartActivity.buyIndex==1) {
					Native.ADD(10);
					StartActivity.BuyGenuineState = 100;
					StartActivity.saveBuyGenuine();
				}else if (StartActivity.buyIndex==2) {
					Native.ADD(20);
				}else if (StartActivity.buyIndex==3) {
					Native.ADD(30);
				}else if (StartActivity.buyIndex==4) {
					Native.ADD(40);
				}else if (StartActivity.buyIndex==5){
					Native.ADD(50);
				}else if (StartActivity.buyIndex==6){
					Native.ADD(60);
				}else if (StartActivity.buyIndex==7){
					Native.ADD(70);
				}else if (StartActivity.buyIndex==8){
					Native.ADD(80);
				}else if (StartActivity.buyIndex==9){
					Native.ADD(90);
					StartActivity.BuyGenuineState = 100;
					StartActivity.saveBuyGenuine();
				}else if (StartActivity.buyIndex==10){
					Native.ADD(100);
					StartActivity.BuyGenuineState = 100;
					StartActivity.saveBuyGenuine();
		        }else if (StartActivity.buyIndex==20){
		            Native.ADD(41);
		        }else if (StartActivity.buyIndex==21){
		            Native.ADD(51);
		        }else if (StartActivity.buyIndex==22){
		            Native.ADD(61);
		        }else if (StartActivity.buyIndex==23){
		            Native.ADD(62);
		        }else if (StartActivity.buyIndex==24){
		            Native.ADD(63);
		        }else if (StartActivity.buyIndex==26){
		            Native.ADD(64);
		            
		            StartActivity.isFirstBuyBanana = 100;
					StartActivity.saveBuyGenuine();
		        }else if (StartActivity.buyIndex==30){
		        	Native.ADD(65);
		        }
			}		
		} else {
			result = "订购结果：" + SMSPurchase.getReason(code);
			
			// Any other code counts as a failure: index 20 sends 170 and every other index sends
			// 0.
			if (StartActivity.buyIndex==20) {
			    Native.ADD(170);
			}else{
			    Native.ADD(0);
			}
		}
		
		// Cleared after every result, so a later callback does not map to the old item.
		StartActivity.buyIndex = 0;
		
		context.dismissProgressDialog();
		
		System.out.println(result);
	}
}
