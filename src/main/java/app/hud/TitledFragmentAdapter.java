package app.hud;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n_2;
import androidx.fragment.app.s_2;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentAdapter extends s_2 {
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    public TitledFragmentAdapter(n_2 fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence e(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment p(int position) {
        return fragments.get(position);
    }

    /**
     * Titles and fragments are parallel lists, so both are appended together; e(position) and
     * p(position) rely on one index naming the same page in each.
     */
    public void addFragment(String title, Fragment fragment){
        titles.add(title);
        fragments.add(fragment);
    }
}
