/*
 * Applies a user-info response to the fragment. A null response sets needReload. Code "0" copies
 * id, nickname, avatar and mobile into UserSession and fills the header and stat views. Code
 * "4001" logs the user out, and any other code changes nothing.
 */
package com.SelmeLix.zhutaishi.mine;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.net.ResponseListener;
import com.SelmeLix.zhutaishi.mine.entity.GetUserInfoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

class UserInfoResponseHandler implements ResponseListener {
	final MineCenterFragment fragment;
	UserInfoResponseHandler(MineCenterFragment mcf){
		fragment = mcf;
	}

	/**
	 * 用户信息请求结果
	 */
	@Override
	public void onResponse(Object response) {
		if(response!=null){
			// The cast relies on the request having been made with GetUserInfoEntity.class, as
			// loadUserInfo does.
			GetUserInfoEntity gui = (GetUserInfoEntity) response;
			String code = gui.getCode();
			if("0".equals(code)){
				String id = gui.getData().getId();				
				String userType = gui.getData().getUserType();
				String nickName = gui.getData().getNickName();
				String userAvatar = gui.getData().getUserAvatar();
				String userMobile = gui.getData().getUserMobile();
				String userArea = gui.getData().getUserArea();
				
				int adoptNum = gui.getData().getAdoptNum();//采纳的回答数
				int helpNum = gui.getData().getHelpNum();//回答数
				int pointsNum = gui.getData().getPointsNum();//积分数
				int likeNum = gui.getData().getLikeNum();//点赞数
				
				// The session is overwritten with server values, so later user id checks see the
				// returned id.
				UserSession.getInstance().setUserId(id);
				UserSession.getInstance().setLoginName(nickName);
				UserSession.getInstance().setUserAvatar(userAvatar);
				UserSession.getInstance().setUserMobile(userMobile);
				
				fragment.nickNameText.setText(nickName);
				fragment.logoutButton.setVisibility(View.VISIBLE);
				// Area falls back from the server value to the stored province, then to the fixed
				// text 中国.
				if(!TextUtils.isEmpty(userArea)){
				     fragment.areaText.setText(userArea);
				}else if(!TextUtils.isEmpty(UserSession.getInstance().getUserProvince())) {						
					String userArea1=UserSession.getInstance().getUserProvince();
					fragment.areaText.setText(userArea1);
				}else{
				    fragment.areaText.setText("中国");
				}
				if (!TextUtils.isEmpty(userAvatar)) {
					// Avatar values containing "wx." are used as they are; any other value is
					// prefixed with the static host.
					if (userAvatar.contains("wx.")) {//微信授权登录图片地址
						ImageLoader.getInstance().displayImage(userAvatar, fragment.avatarView);
					} else {								
						ImageLoader.getInstance().displayImage("http://static.app.example/"+userAvatar, fragment.avatarView);
					}
				}else{
					fragment.avatarView.setImageBitmap(BitmapFactory.decodeResource(fragment.context.getResources(),R.drawable.avatar_default));
				}
				// Likes are capped for display: 150 shows 99+, 42 shows 42, and zero or negative
				// shows 0.
				if(likeNum>0){
					if (likeNum>99) {
						fragment.likeCountText.setText("99+");
					}else{
						fragment.likeCountText.setText(""+likeNum);
					}
				}else{
					fragment.likeCountText.setText("0");
				}
				// Integer division after multiplying by 100: 3 adopted of 7 answers gives 300/7 =
				// 42％; a zero count gives 0％.
				if(adoptNum>0 && helpNum >0){
					fragment.helpRateText.setText(adoptNum*100/helpNum+"％");
				}else{
					fragment.helpRateText.setText("0％");
				}
				// Points cap at 999+, and the badge is made visible in both branches, even for
				// zero points.
				if(pointsNum>0){
					if (pointsNum>999) {
						fragment.pointsText.setText("999+");
					}else{
						fragment.pointsText.setText(""+pointsNum);
					}
					fragment.pointsBadge.setVisibility(View.VISIBLE);
				}else{
					fragment.pointsText.setText("0");
					fragment.pointsBadge.setVisibility(View.VISIBLE);
				}
				// Only user type "10002" shows the VIP badge; every other type hides it.
				if("10002".equals(userType)){					
					fragment.vipBadge.setVisibility(View.VISIBLE);
				}else{
					fragment.vipBadge.setVisibility(View.GONE);
				}
			}else if ("4001".equals(code)) {
				fragment.logout();
			}
		}else{
			fragment.needReload = true;
		}
	}

}
