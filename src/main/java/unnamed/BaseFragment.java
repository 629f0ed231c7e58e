/*
 * Runs a fixed order of steps in onCreateView, then tracks view-created and visible flags so the
 * first-time hooks run exactly once. ButterKnife fields are cleared when the view goes, and the
 * presenter is unbound only when the fragment is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veldalio.wall.WallpaperApplication;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments, built like BaseActivity: layout, ButterKnife, presenter,
 * initViews, initData. Loading is lazy: once the view exists and the fragment is visible (a pager
 * says so through setUserVisibleHint; elsewhere it is visible from the start), onFirstVisible and
 * loadData run once and lazyLoad runs on each change.
 */
public abstract class BaseFragment extends Fragment {
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    /**
     * Never reset, so onFirstVisible and loadData do not run again even after the view is
     * recreated.
     */
    private boolean visibleBefore;
    private View rootView;
    private Unbinder unbinder;
    private ActivityDelegate presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter is created before initViews so subclasses can use it there; SearchFragment
        // relies on this.
        presenter = createPresenter();
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Outside a pager the hint stays at its default of true, so the first load happens right
        // here.
        isVisibleToUser = getUserVisibleHint();
        onVisibilityChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        onVisibilityChanged();
    }

    private void onVisibilityChanged() {
        if (isViewCreated && isVisibleToUser && !visibleBefore) {
            visibleBefore = true;
            onFirstVisible();
            loadData();
        }
        // Called on every visibility change, including the first one. lazyLoad itself only calls
        // loadIfVisible while the view exists and is visible.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a visibility hint that arrives while there is no view triggers no loading.
        isViewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter stays attached across view recreation and is released only when the
        // fragment itself ends.
        if (presenter != null) {
            presenter.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected ActivityDelegate createPresenter() {
        return null;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onFirstVisible() {
    }

    protected void lazyLoad() {
        if (isViewCreated && isVisibleToUser) {
            loadIfVisible();
        }
    }

    protected void loadIfVisible() {
    }

    public View findView(int id) {
        // rootView is set in onCreateView, so calling this earlier fails.
        return rootView.findViewById(id);
    }

    public void showToast(String message) {
        // Uses the application context, so a toast still works after the fragment is detached.
        ToastUtil.makeText(WallpaperApplication.instance, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        ToastUtil.makeText(WallpaperApplication.instance, resId, Toast.LENGTH_SHORT).show();
    }
}
