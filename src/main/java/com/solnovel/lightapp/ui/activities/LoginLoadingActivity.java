/*
 * Shows a loading screen and turns the login result carried in the intent extras into a UserInfo,
 * choosing the branch by the "channel" extra. The weixin branch hands the "code" extra to a
 * WeixinLoginTask on a new thread. The qq and weibo branches build the UserInfo directly from
 * extras and pass it to saveUserInfo. saveUserInfo starts a LoginSaveTask, which registers and
 * logs in the user off the main thread and posts the result to handler. With no extras or an
 * unrecognized channel, nothing is started and the screen stays as it is.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.util.StringUtils;
import com.sina.weibo.sdk.openapi.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginLoadingActivity extends BaseActivity {
    
    private Bundle extras;
    
    /**
     * Format template with positional arguments in this order: app id, secret, and authorization
     * code.
     */
    String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%1$s&secret=%2$s&code=%3$s&grant_type=authorization_code";
    
    /**
     * Format template taking the access token first and the openid second.
     */
    String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=%1$s&openid=%2$s";
    UserInfo userInfo = null;

    /**
     * Ignores null; otherwise the save runs on its own thread, so this returns before the user is
     * registered or logged in.
     */
    public final void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        new LoginSaveTask(this, userInfo).start();
    }

    /**
     * LoginSaveTask reads this field directly and sends the logged-in UserInfo to it as the
     * message object.
     */
    Handler handler = new LoginResultHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loading_logon);
        if (this.getIntent().getExtras() != null) {
            extras = this.getIntent().getExtras();
            String channel = extras.getString("channel");
            
            if (!StringUtils.isEmpty(channel) && "weixin".equals(channel)) {
                //微信登陆
                String code = this.getIntent().getExtras().getString("code");
                new Thread(new WeixinLoginTask(this,code)).start();
            } else if (!StringUtils.isEmpty(channel) && "qq".equals(channel)) {
                //QQ登陆
                extras = this.getIntent().getExtras();
                String jsonstr = extras.getString("qqJsonStr");
                String openid = extras.getString("openid");
                JSONObject obj;
                try {
                    // A malformed qqJsonStr throws JSONException, which is printed, and no user is
                    // saved.
                    obj = new JSONObject(jsonstr);
                    UserInfo userinfo =  new UserInfo();
                    // The qq openid is stored in the union id field, which is the same field the
                    // weibo branch fills with the user id.
                    userinfo.setUnionid(openid);
                    userinfo.setChannel("qq");
                    // Each optional profile field is copied only when its key is present, so
                    // missing keys leave the UserInfo field unset.
                    if (obj.has("nickname")) {
                        userinfo.setNickname(obj.getString("nickname"));
                    }
                    if (obj.has("figureurl_qq_2")) {
                        userinfo.setHeadimgurl(obj.getString("figureurl_qq_2"));
                    }
                    if (obj.has("gender")) {
                        userinfo.setSex("".equals(obj.getString("gender")) ? "1" : "2");
                    }
                    saveUserInfo(userinfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!StringUtils.isEmpty(channel) && "weibo".equals(channel)) {
                //微博登陆
                extras = this.getIntent().getExtras();
                // The weibo user arrives as a serialized object under the "user" key.
                final User user = (User) extras.get("user");
                
                UserInfo userinfo =  new UserInfo();
                userinfo.setUnionid(user.id);
                userinfo.setNickname(user.screen_name);
                userinfo.setChannel("weibo");
                userinfo.setSex(user.gender.equals("") ? "2" : "1");
                userinfo.setHeadimgurl(user.profile_image_url);
                saveUserInfo(userinfo);
            }
        }
    }
}
