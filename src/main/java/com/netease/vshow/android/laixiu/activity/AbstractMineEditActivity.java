/*
 * Base for edit screens whose title bar has a right-hand action. Setting a layout wires that
 * action, and finish can add its own transition.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.view.ActivityTitleBar;

public abstract class AbstractMineEditActivity extends BaseFragmentActivity {
    protected ActivityTitleBar titleBar;
    
    public int getTitleResId(){
        return 2131101339;
    }

    public boolean shouldAnimateFinish() {
        return true;
    }

    public abstract void onTitleBarAction();

    @Override
    public void finish() {
        super.finish();
        if (shouldAnimateFinish()) {
            overridePendingTransition(2130968619, 2130968624);
        }
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // The title bar is looked up only after inflation; a layout without a titlebar view gets
        // no right-hand action.
        super.setContentView(layoutResID);
        titleBar = (ActivityTitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setRightText(getString(getTitleResId()), new MineEditClickListener(this));
        }
    }

}
