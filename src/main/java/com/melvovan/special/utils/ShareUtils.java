/*
 * Wraps ShareSDK to share a link or an image to WeChat friends, WeChat Moments, QQ or QZone,
 * chosen by an integer code. share() checks that the WeChat or QQ client is installed where it
 * needs one and shows a toast if not. Otherwise it builds ShareParams and hands them to the
 * platform with a listener that ignores the outcome. shareImage() shares a local image file and
 * reports results to the caller's listener. Separate helpers check whether a package is installed
 * and open its uninstall screen.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.listener.ErrorListener;

import java.util.HashMap;

public class ShareUtils {

	/**
	 * 社会化分享
	 *
	 * @param shareTarget    分享目标：1微信好友，2朋友圈，3 QQ，4 不分享，5 QQ空间
	 * @param shareTitle     分享的标题
	 * @param shareContent   分享的文本内容
	 * @param shareImgUrl    分享的图片地址
	 * @param shareTargetUrl 分享的目标的地址
	 */
	public static void share(int shareTarget, String shareTitle, String shareContent, String shareImgUrl, String shareTargetUrl) {
		// Only WeChat (1, 2) and QQ (3) are gated on an installed client. QZone (5) is sent
		// without a check, and 4 or any unknown code shares nothing.
		switch (shareTarget) {
			case 2:
				if (isWechatInstalled()) {
					shareToWechatMoments(shareTitle, shareContent, shareImgUrl, shareTargetUrl);
				} else {
					ToastUtils.showTextToast(AppContext.getContext(), AppContext.getResources().getString(R.string.share_error_tips));
				}
				break;
			case 1:
				if (isWechatInstalled()) {
					shareToWechat(shareTitle, shareContent, shareImgUrl, shareTargetUrl);
				} else {
					ToastUtils.showTextToast(AppContext.getContext(), AppContext.getResources().getString(R.string.share_error_tips));
				}
				break;
			case 5:
				shareToQZone(shareTitle, shareContent, shareImgUrl, shareTargetUrl);
				break;
			case 3:
				if (isQqInstalled()) {
					shareToQq(shareTitle, shareContent, shareImgUrl, shareTargetUrl);
				} else {
					ToastUtils.showTextToast(AppContext.getContext(), AppContext.getResources().getString(R.string.share_error_tips_without_qqclient));
				}
				break;
			case 4:
				shareNoop(shareTitle, shareContent, shareImgUrl, shareTargetUrl);
				break;
			default:
				break;
		}
	}

	private static void shareNoop(String shareTitle, String shareContent, String shareImgUrl, String shareTargetUrl) {
	}

	/**
	 * 分享到qq
	 */
	private static void shareToQq(String shareTitle, String shareContent, String shareImgUrl, String shareTargetUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareTitle);
		sp.setText(shareContent);
		sp.setImageUrl(shareImgUrl);
		// The title link is set only when the target URL passes allPresent; otherwise the title,
		// text and image go without one.
		if (UrlStringUtils.allPresent(shareTargetUrl)) {
			sp.setTitleUrl(shareTargetUrl);
		}

		// If getPlatform returns null, nothing is shared and no message is shown.
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		if (qq != null) {
			qq.setPlatformActionListener(new ShareListener());
			qq.SSOSetting(true);
			qq.share(sp);
		}
	}

	/**
	 * 分享到Qzone
	 */
	private static void shareToQZone(String shareTitle, String shareContent, String shareImgUrl, String shareTargetUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(shareTitle);
		sp.setText(shareContent);
		sp.setImageUrl(shareImgUrl);
		if (UrlStringUtils.allPresent(shareTargetUrl)) {
			sp.setTitleUrl(shareTargetUrl);
		}

		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		if (qzone != null) {
			qzone.setPlatformActionListener(new ShareListener());
			qzone.SSOSetting(true);
			qzone.share(sp);
		}
	}


	/**
	 * 分享到微信
	 */
	private static void shareToWechat(String shareTitle, String shareContent, String shareImgUrl, String shareTargetUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// The share type depends only on allPresent(shareTargetUrl). The title, text and image are
		// set the same way in both branches.
		if (UrlStringUtils.allPresent(shareTargetUrl)) {
			//分享网页应用
			sp.setShareType(4);
			sp.setUrl(shareTargetUrl);
		} else {
			//分享普通的文本或图片
			sp.setShareType(2);
		}
		sp.setTitle(shareTitle);
		sp.setText(shareContent);
		sp.setImageUrl(shareImgUrl);

		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		if (wechat != null) {
			wechat.setPlatformActionListener(new ShareListener());
			wechat.SSOSetting(true);
			wechat.share(sp);
		}
	}


	/**
	 * 分享到微信朋友圈
	 */
	private static void shareToWechatMoments(String shareTitle, String shareContent, String shareImgUrl, String shareTargetUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Same branching as shareToWechat, sent to the Moments platform instead.
		if (UrlStringUtils.allPresent(shareTargetUrl)) {
			//分享网页应用
			sp.setShareType(4);
			sp.setUrl(shareTargetUrl);
		} else {
			//分享普通的文本或图片
			sp.setShareType(2);
		}
		sp.setTitle(shareTitle);
		sp.setText(shareContent);
		sp.setImageUrl(shareImgUrl);

		Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
		if (wechatMoments != null) {
			wechatMoments.setPlatformActionListener(new ShareListener());
			wechatMoments.SSOSetting(true);
			wechatMoments.share(sp);
		}
	}


	/**
	 * 根据类型分享图片
	 *
	 * @param shareType 0未知，1微信好友，2朋友圈，3 QQ 5 QQ空间
	 */
	public static void shareImage(int shareType, String path, PlatformActionListener listener) {
		// Unlike share(), no installed-client check runs here. Code 0 and any unknown code share
		// nothing.
		switch (shareType) {
			case 2:
				shareImageTo(WechatMoments.NAME, path, listener);
				break;
			case 1:
				shareImageTo(Wechat.NAME, path, listener);
				break;
			case 5:
				shareImageTo(QZone.NAME, path, listener);
				break;
			case 3:
				shareImageTo(QQ.NAME, path, listener);
				break;
			default:
				break;
		}
	}


	private static void shareImageTo(String platform, String path, PlatformActionListener listener) {
		if (TextUtils.isEmpty(path)) return;
		if (TextUtils.isEmpty(platform)) return;

		Platform.ShareParams sp = new Platform.ShareParams();
		// WeChat platforms get the app name as title and a fixed text along with the image path,
		// while QQ and QZone get only the path. Any other platform name gets no image at all.
		if (TextUtils.equals(platform, Wechat.NAME) || TextUtils.equals(platform, WechatMoments.NAME)) {
			sp.setTitle(RunApplication.getInstance().getString(R.string.app_name));
			sp.setText("图片分享");
			sp.setImagePath(path);
		}
		if (TextUtils.equals(platform, QQ.NAME) || TextUtils.equals(platform, QZone.NAME)) {
			sp.setImagePath(path);
		}
		// Type 2 is set for every platform, the same value the WeChat shares use when no URL is
		// present.
		sp.setShareType(2);

		Platform qzone = ShareSDK.getPlatform(platform);
		// Without a listener, nothing is shared, so callers must pass one.
		if (listener != null && qzone != null) {
			qzone.setPlatformActionListener(listener);
			qzone.share(sp);
		}
	}

	/**
	 * Used by share(). Success, error and cancel are all ignored, so callers of share() get no
	 * result back.
	 */
	private static class ShareListener implements PlatformActionListener {

		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
		}

		@Override
		public void onCancel(Platform platform, int i) {

		}
	}

	/**
	 * 检测微信是否安装
	 */
	public static boolean isWechatInstalled() {
		return isPlatformValid(Wechat.NAME);
	}

	/**
	 * 检测qq是否安装
	 */
	public static boolean isQqInstalled() {
		return isPlatformValid(QQ.NAME);
	}

	public static boolean isPlatformValid(String platformName) {
		boolean valid = false;
		// Names that hasEmptyValue flags are rejected before ShareSDK is asked.
		if(UrlStringUtils.hasEmptyValue(platformName))return false;
		Platform platform = ShareSDK.getPlatform(platformName);
		// A platform unknown to ShareSDK counts as not valid; otherwise the answer comes from
		// isClientValid().
		if (platform != null) {
			// 判断指定平台是否可用
			valid = platform.isClientValid();
		}
		return valid;
	}


	public static boolean checkAppInstalled(String appPackageName, ErrorListener errorListener) {
		boolean isInstalled = false;
		if (!TextUtils.isEmpty(appPackageName)) {
			try {
				// GET_UNINSTALLED_PACKAGES also finds apps that were removed but kept their data
				// directories.
				ApplicationInfo applicationInfo = RunApplication.getInstance().getPackageManager().getApplicationInfo(appPackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				// When the package is found, the listener's onError is called with its name before
				// returning true, so errorListener must not be null in that case. A missing
				// package returns false without calling the listener.
				if (applicationInfo != null) {
					errorListener.onError(appPackageName);
					isInstalled = true;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// Ignore
			}
		}
		return isInstalled;
	}

	public static void uninstallApp(Context context, String packageName){
		// Builds a package: URI for ACTION_DELETE, which opens the system uninstall prompt. The
		// context must be able to start activities.
		Uri packageUri = Uri.fromParts("package", packageName, null);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		context.startActivity(uninstallIntent);
	}
}
