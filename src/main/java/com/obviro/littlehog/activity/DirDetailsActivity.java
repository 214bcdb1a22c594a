/*
 * Opens one folder group, picked by the POSITION extra, as a tabbed screen. The position is stored
 * in Data before the group is read, and later screens read the same group from there. The toolbar
 * takes the group's name. A ViewPager gets one size-category fragment per folder, built from that
 * folder's path and titled with its name. Up behaves like Back.
 */
package com.obviro.littlehog.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.obviro.littlehog.R;
import com.obviro.littlehog.application.Const;
import com.obviro.littlehog.application.Data;
import com.obviro.littlehog.fragment.FilesSizeCatFragment;
import com.obviro.littlehog.libs.ExtendedBaseActivity;
import com.obviro.littlehog.model.Dir;
import com.obviro.littlehog.model.DirGroup;

import java.util.List;

/**
 * Shows the group at the POSITION extra with one page of size categories per folder.
 */
public class DirDetailsActivity extends ExtendedBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dir_details);

        // The file list screens read the group back through Data.getDirGroup().
        Data.pos_dirGroup = getIntent().getIntExtra(Const.POSITION, -1);
        DirGroup dirGroup = Data.getDirGroup();
        // The pager's count, pages and titles all index this one list, so the adapter reads it
        // through a final local.
        final List<Dir> dirs = dirGroup.getDirList();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(dirGroup.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for a position with no cached fragment, and
                // it tags that fragment "android:switcher:<pager id>:<position>". Each page
                // receives only its folder's path.
                return FilesSizeCatFragment.newInstance(dirs.get(position).getPath());
            }

            @Override
            public int getCount() {
                return dirs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return dirs.get(position).getName();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Going Up reuses Back, so the screen underneath comes back and no new parent screen is
        // launched. Returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
