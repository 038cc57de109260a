/*
 * Lets the user pick Simplified or Traditional Chinese for the app. onCreate reads the saved
 * language (only "zh-TW" or "zh-CN"), sets selectedLanguage to the same value and draws the check
 * marks. Tapping an option changes selectedLanguage and redraws. Confirm works only when the
 * choice differs from the current language, and then switchLanguage applies it.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.SystemUtil;

import java.util.Locale;

/**
*   切换语言
*/
public class SettingSwitchLanguageActivity extends BaseActivity {
    
    private TextView confirmText;
    private ImageView traditionalChineseCheck;
    private ImageView simplifiedChineseCheck;
    /**
     * currentLanguage is fixed after onCreate; selectedLanguage follows taps, and the two
     * differing is what enables confirm.
     */
    private String currentLanguage,selectedLanguage;
    
    private void initViews() {
        confirmText = (TextView) findViewById(R.id.tv_switch_confirm);
        traditionalChineseCheck = (ImageView) findViewById(R.id.right_tag_traditional_chinese);
        simplifiedChineseCheck = (ImageView) findViewById(R.id.right_tag_simplified_chinese);
    }
    
    /**
     * Shows the check on the chosen option and the other icon on the second. The confirm text is
     * full white when the selection differs from the current language and translucent (alpha 0x88)
     * when it is the same; currentLanguage must be set before the first call.
     */
    private void updateSelection(String languageCode) {
        if ("zh-TW".equals(languageCode)) {
            traditionalChineseCheck.setImageResource(2130838373);
            simplifiedChineseCheck.setImageResource(2130838372);
        } else {
            simplifiedChineseCheck.setImageResource(2130838373);
            traditionalChineseCheck.setImageResource(2130838372);
        }        

        if(!currentLanguage.equals(selectedLanguage)){
            confirmText.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            confirmText.setTextColor(Color.parseColor("#88ffffff"));
        }
    }

    /**
     * Applies selectedLanguage: "zh-TW" becomes zh-TW, and anything else, including empty,
     * becomes zh-CN.
     */
    private void switchLanguage() {
        Logger.logInfoWithTag("langswitch","changeAppLanguage");
        SharedPrefs prefs = SharedPrefs.getInstance(this.getApplicationContext());
        if("zh-TW".equals(selectedLanguage)){
            SystemUtil.setLocale(getResources(), Locale.TAIWAN);
            prefs.putString("SettingAppLanguage", "zh-TW");
        }else{
            SystemUtil.setLocale(getResources(), Locale.CHINA);
            prefs.putString("SettingAppLanguage", "zh-CN");
        }
        ((VshowApplication)getApplication()).restartApp();
    }
    
    public void onClick(View view) {

        switch (view.getId()) {
            default:
                break;
            case R.id.btn_navigate_back:
                finish();
                break;
            case 2131559303:
                selectedLanguage = "zh-CN";
                updateSelection(selectedLanguage);
                break;
            case 2131559305:
                selectedLanguage = "zh-TW";
                updateSelection(selectedLanguage);
                break;
            case R.id.tv_switch_confirm:
                // Confirming the language already in use does nothing.
                if(!currentLanguage.equals(selectedLanguage)){
                    switchLanguage();
                }
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903130);
        initViews();
        
        SharedPrefs prefs = SharedPrefs.getInstance(getApplicationContext());
        // Any stored value other than "zh-TW", including the empty default, is treated as zh-CN.
        String result = prefs.getString("SettingAppLanguage", "");
        if("zh-TW".equals(result)){
            currentLanguage = "zh-TW";
        }else{
            currentLanguage = "zh-CN";
        }
        selectedLanguage = currentLanguage;
        updateSelection(selectedLanguage);
    }
}
