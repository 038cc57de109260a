/*
 * Lets the user edit their profile card. It shows the current avatar and hosts a
 * HomeMineEditFragment for the other fields. Results from child screens are told apart by request
 * code (1 nickname, 2 birthday, 3 location, 4 avatar, 6 intro), and each is written into
 * LocalUserInfo through its static setters. onCreate must call initViews before showCurrentInfo,
 * because showCurrentInfo uses the fragment and avatar view that initViews looks up. returnResult
 * hands a LocalUserInfo back to the caller and closes the screen.
 */
package com.netease.vshow.android.change.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.MineEditAvatarActivity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.fragment.HomeMineEditFragment;
import com.netease.vshow.android.change.view.CommonActivityBar;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.netease.vshow.android.utils.LocationDatabase;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeMineEditActivity extends BaseFragmentActivity implements View.OnClickListener{
    HomeMineEditFragment editFragment;
    ImageView coverView;
    private ImageView avatarView;
    private FragmentManager fragmentManager;
    /**
     * Shared LocalUserInfo instance. It is given to the fragment in showCurrentInfo and replaced
     * by returnResult.
     */
    LocalUserInfo userInfo = LocalUserInfo.getInstance();

    private void initViews() {
        CommonActivityBar mBar = (CommonActivityBar) findViewById(R.id.base_title_view);
        avatarView = (ImageView) findViewById(R.id.home_mine_edit_card_avatar);
        coverView = (ImageView) findViewById(R.id.home_mine_edit_card_cover);
        fragmentManager = getSupportFragmentManager();
        // The fragment is declared in the layout, so it is found by id rather than added through a
        // transaction.
        editFragment = (HomeMineEditFragment) fragmentManager.findFragmentById(R.id.home_mine_edit_card_fragment);
        mBar.getActionButton().setOnClickListener(new HomeMineEditClickListener(this));
        avatarView.setOnClickListener(this);
    }

    /**
     * Requests a 400 by 400 scaled copy of the avatar URL. The loaded image goes to
     * HomeMineEditImageLoadingListener rather than straight into a view.
     */
    private void loadAvatar(String url){
        ImageLoader.getInstance().loadImage(ImageUrlUtils.getScaledImageUrl(url,400,400,0), new HomeMineEditImageLoadingListener(this));
    }

    private void showCurrentInfo() {
        try{
            editFragment.setUserInfo(userInfo);
            String avatar = LocalUserInfo.getAvatar();
            // A null or empty avatar URL skips both the direct display and the scaled load, so the
            // avatar view keeps what the layout gave it.
            if(!TextUtils.isEmpty(avatar)){
                ImageLoader.getInstance().displayImage(avatar, avatarView);
                loadAvatar(avatar);
            }
        }catch(Exception e){

        }
    }

    /**
     * The caller reads the edited info from the result intent under the key
     * request_data_user_info_entity.
     */
    public void returnResult(LocalUserInfo info){
        this.userInfo = info;
        Intent intent = new Intent();
        intent.putExtra("request_data_user_info_entity",  info);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied, so a cancelled child screen changes nothing.
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case 1:
                    try{
                        String nickName = data.getStringExtra("nickName");
                        editFragment.getUserInfo();
                        LocalUserInfo.setNick(nickName);;;
                    }catch(Exception e){

                    }
                    break;
                case 3:
                    try{
                        String province = data.getStringExtra("province");
                        String city = data.getStringExtra("city");
                        String area = data.getStringExtra("area");
                        // Names become ids in a chain. The province id narrows the city lookup,
                        // and the city id narrows the area lookup, so a city name is resolved only
                        // within the chosen province.
                        int provinceId = LocationDatabase.getProvinceIdByName(this, province);
                        int cityId = LocationDatabase.getCityIdByName(this, city, provinceId);
                        int areaId = LocationDatabase.getAreaIdByName(this, area, cityId);
                        this.editFragment.getUserInfo();
                        LocalUserInfo.setProvince(provinceId);
                        this.editFragment.getUserInfo();;
                        LocalUserInfo.setCity(cityId);
                        this.editFragment.getUserInfo();
                        LocalUserInfo.setArea(areaId);
                    }catch(Exception e){

                    }
                    break;
                case 4:
                    try{
                        String avatar = data.getStringExtra("avatar");
                        this.editFragment.getUserInfo();
                        LocalUserInfo.setAvatar(avatar);
                        // Clearing the image first keeps the old avatar from showing while the new
                        // one loads.
                        this.avatarView.setImageDrawable(null);
                        ImageLoader.getInstance().displayImage(this.editFragment.getUserInfo().getAvatar(), this.avatarView);
                        loadAvatar(this.editFragment.getUserInfo().getAvatar());
                    }catch(Exception e){
                    }
                    break;
                case 6:
                    try{
                        String intro = data.getStringExtra("intro");
                        this.editFragment.getUserInfo();
                        LocalUserInfo.setIntro(intro);
                        break;
                    }catch(Exception e){
                        break;
                    }
                case 2:
                    try {
                        // If the birthday extra is missing the value is 0, and it is stored as is.
                        long birthday = data.getLongExtra("birthday", 0);
                        this.editFragment.getUserInfo();
                        LocalUserInfo.setBirthday(birthday);
                        break;
                    } catch (Exception e) {
                        break;
                    }
                default:
                    break;
            }
        }
    }

    public void onClick(View paramView) {
        switch(paramView.getId()){
            case R.id.home_mine_edit_card_avatar:
                Intent intent = new Intent();
                intent.setClass(this,MineEditAvatarActivity.class);
                // Request code 4 matches the avatar case in onActivityResult, which displays the
                // returned image.
                startActivityForResult(intent, 4);
                break;
        }
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.home_mine_edit_activity);
        initViews();
        showCurrentInfo();
    }

}
