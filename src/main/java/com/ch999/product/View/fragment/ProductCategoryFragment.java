/*
 * Shows a two-pane product category screen: a left list of top-level categories and a right list
 * of the chosen category's children, each child holding a three-column grid of entries. Each
 * onStart shows the dialog and builds and subscribes a fresh presenter, and onPause unsubscribes
 * it. Results arrive through refreshMainListData, which rebuilds the adapters and toolbar in setUp
 * and then fills the right pane from the entry at mCurrentSelection. Tapping a left entry moves
 * the highlight and refills the right pane. mCurrentSelection is shared by both panes and outlives
 * reloads, and the bus registration spans onViewCreated to onDestroyView.
 */
package com.ch999.product.View.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Contract.ProductCategoryContract;
import com.ch999.product.Data.ProductCategoryEntity;
import com.ch999.product.Model.ProductCategoryModel;
import com.ch999.product.Presenter.ProductCategoryPresenter;
import com.ch999.product.R;
import com.ch999.product.View.activity.ProductSearchActivity;
import com.ch999.product.View.activity.ProductSearchListActivity;
import com.ch999.statistics.Statistics;
import com.ch999.util.StatusBarUtil;
import com.github.mzule.activityrouter.router.Routers;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import config.PreferencesProcess;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ProductCategoryFragment extends BaseFragment implements ProductCategoryContract.IProductCategoryView,View.OnClickListener{
	LinearLayout llSearch;
	TextView search;
	private RecyclerView mMainList;
	private RecyclerView mSubList;
	private Toolbar mToolbar;
	private MainListAdapter mMainListAdapter;
	private SubListAdapter mSubListAdapter;
	private ProductCategoryContract.IProductCategoryPresenter mPresenter;
	private View mRootView;
	/**
	 * Sub-list rows cycle through these by position modulo the array length, so with five colours
	 * row 7 gets index 2.
	 */
	private String[] mTagColors = {"#fc6721", "#e02e2e", "#a82af0", "#00a8ff", "#1ac672"};
	/**
	 * Index of the highlighted left entry; kept across reloads and reset to 0 only when it falls
	 * outside a new list.
	 */
	private int mCurrentSelection = 0;
	private static final int SKIP_TYPE_LIST = 1;
	private static final int SKIP_TYPE_SEARCH = 2;
	private static final int SKIP_TYPE_WEB = 3;

	@Override
	@Nullable
	public View onCreateView
			(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root is kept because findView runs later, from onViewCreated, and looks up every
		// child through it.
		return mRootView = inflater.inflate(R.layout.fragment_product_category, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog comes from BaseFragment and is closed in refreshSubListData, or in
		// refreshMainListData when the list is empty.
		dialog.show();
		// A new presenter is created on every start, so returning to the screen reloads the
		// categories.
		loadData();
		Statistics.getInstance().recordCustomView(getActivity(), "ProductCategoryFragment");
	}

	@Override
	public void onDestroyView() {
		// Unregisters before the base teardown, matching the register call in onViewCreated.
		BusProvider.getInstance().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registers with the bus so onPostEvent receives events only while the view exists.
		BusProvider.getInstance().register(this);
		findView();
	}

	@Override
	public void findView() {
		mMainList = (RecyclerView) mRootView.findViewById(R.id.product_category_main_list);
		mSubList = (RecyclerView) mRootView.findViewById(R.id.product_category_sub_list);
		mToolbar = (Toolbar) mRootView.findViewById(R.id.product_category_head);
		View fakebar = mRootView.findViewById(R.id.fake_status_bar);

        /*
         * 设置ToolBar距离上方的距离
         */
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fakebar.getLayoutParams());
		// The new params copy the fake bar's current layout params and change only the height.
		params.height = StatusBarUtil.getStatusBarHeight(context);
		fakebar.setLayoutParams(params);


	}

	@Override
	public void loadData() {
		// Replaces whatever presenter setPresenter or an earlier start stored; the old one has
		// already been unsubscribed in onPause.
		mPresenter = new ProductCategoryPresenter(this, new ProductCategoryModel());
		mPresenter.subscribe();
	}

	@Override
	public void refreshView() {

	}

	@Subscribe
	public void onPostEvent(BusEvent postEvent) {
		Logs.Debug("onPostEvent");
		// Only action 10030 is handled; every other action is ignored.
		switch (postEvent.getAction()) {
			case 10030:
				TextView search = (TextView) mToolbar.findViewById(R.id.search);
				// The toolbar search view exists only after setUp has inflated it, so an earlier
				// event hits a null view and the failure is logged rather than thrown.
				try {
					search.setHint(PreferencesProcess.getPreferencesString(getContext(), "search_key", "搜索星河商品"));
				}catch (Exception e){
					Logs.Error("productCategoryFragment onPostEvent=="+e.toString());
				}
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
	}

	@Override
	public void setUp() {
		// setUp runs on every refreshMainListData, so both adapters are created anew and replace
		// any earlier ones.
		mMainListAdapter = new MainListAdapter();
		mMainList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		mMainList.setAdapter(mMainListAdapter);
		mSubListAdapter = new SubListAdapter();
		mSubList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		mSubList.setAdapter(mSubListAdapter);

		/*
		 * 设置ToolBar
		 */
		if (mToolbar.findViewById(R.id.llSearch) == null) {
			mToolbar.addView(LayoutInflater.from(getContext()).inflate(R.layout.toolbar_product_category, mToolbar, false));
		}
		// Because of the check above, repeated setUp calls reuse the one inflated toolbar layout
		// and only rebind its views and listeners.
		llSearch=(LinearLayout)mToolbar.findViewById(R.id.llSearch);
		search=(TextView)mToolbar.findViewById(R.id.search);
		search.setHint(PreferencesProcess.getPreferencesString(getContext(), "search_key", "搜索星河商品"));
		llSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				startActivity(new Intent(getContext(), ProductSearchActivity.class));
			}
		});
		ImageView scan = (ImageView) mToolbar.findViewById(R.id.imb_scan);
		scan.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				String[] pernition = new String[]{Manifest.permission.CAMERA};
				// Without camera permission the scanner opens only after the user grants it; a
				// denial does nothing.
				if (!Tools.checkoutPermissions(context, pernition)) {
					RxPermissions.getInstance(context).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							if (aBoolean) {
								ACRouters.open(context, RoutersAction.WEXXSCAN);
							}
						}
					});
				} else {
					ACRouters.open(context, RoutersAction.WEXXSCAN);
				}
			}
		});
	}

	@Override
	public void setPresenter(ProductCategoryContract.IProductCategoryPresenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void refreshMainListData(ArrayList<ProductCategoryEntity> data) {
		isLoadOnce=true;
		// setUp must run before setData so the main adapter exists.
		setUp();
		mMainListAdapter.setData(data);
		// A saved selection beyond the new list falls back to the first entry; an empty list
		// only closes the dialog.
		if (mCurrentSelection >= data.size()) {
			mCurrentSelection = 0;
		}
		if (!data.isEmpty()) {
			refreshSubListData(data.get(mCurrentSelection));
		} else {
			dialog.dismiss();
		}
	}

	/**
	 * Called from refreshMainListData and from a click on a new left entry.
	 */
	public void refreshSubListData(ProductCategoryEntity data) {
		// Closes the dialog shown in onStart.
		dialog.dismiss();
		// The category is set before the children because it rebuilds the header that
		// bindHeaderData later fills from it.
		mSubListAdapter.setCategoryEntity(data);
		mSubListAdapter.setData(data.getChildren());
		// Each new category starts at the top of the right pane.
		mSubList.smoothScrollToPosition(0);
	}

	@Override
	public void showProcessDialog() {

	}

	@Override
	public void dismissProcessDialog() {

	}

	@Override
	public void onPause() {
		// Pairs with the subscribe in loadData; the next onStart subscribes a fresh presenter.
		mPresenter.unSubscribe();
		super.onPause();
	}

	@Override
	public void onClick(View v) {

	}

	private class SubListAdapter extends RecyclerViewAdapterCommon<ProductCategoryEntity.ProductChildEntity> {

		/**
		 * The left entry whose children are shown; its picture and link drive the optional header.
		 */
		private ProductCategoryEntity categoryEntity;

		@Override
		protected void preSetUp() {
			setLayoutResId(R.layout.item_product_category_sub_normal);
		}

		@Override
		protected void bindHeaderData(RecyclerViewHolderCommon holder, int position) {
			ImageView header = (ImageView) holder.getComponentView(R.id.sub_list_head);
			AsynImageUtil.display(categoryEntity.getPicture(), header);
		}

		@Override
		protected void bindHeaderEvent(RecyclerViewHolderCommon holder, int position) {
			holder.setOnItemClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the header opens the parent category's link.
					ACRouters.open(getContext(), categoryEntity.getLink());
				}
			});
		}

		@Override
		protected void bindItemData(final RecyclerViewHolderCommon holder, final ProductCategoryEntity.ProductChildEntity itemEntity, int position) {
			TextView title = (TextView) holder.getComponentView(R.id.title);
			title.setText(itemEntity.getTitle());
			View tag = holder.getComponentView(R.id.tag);
			// For example, with five colours row 6 gets colour index 1.
			tag.setBackgroundColor(Color.parseColor(mTagColors[position % mTagColors.length]));
			RecyclerView gridList = (RecyclerView) holder.getComponentView(R.id.sub_grid);
			// Each bind builds a new three-column grid adapter for this row.
			gridList.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
			SubListGridAdapter gridAdapter = new SubListGridAdapter();
			gridList.setAdapter(gridAdapter);
			// A child titled "更多" reveals the row's more view, routes its link with the style in a
			// bundle, and limits the grid to one fewer item than the children count. Visibility is
			// set on every child, so the last child in the loop decides whether the more view
			// shows.
			for (ProductCategoryEntity.ProductChildEntity.ProductChildValueEntity productChildValueEntity : itemEntity.getChildren()) {
				if (productChildValueEntity.getTitle().equals("更多")) {
					final ProductCategoryEntity.ProductChildEntity.ProductChildValueEntity skipEntity = productChildValueEntity;
					holder.getComponentView(R.id.more).setVisibility(View.VISIBLE);
					holder.getComponentView(R.id.more).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getContext(), ProductSearchListActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString(ProductSearchListActivity.KEY_STYLE,skipEntity.getStyle()+"");
							// The path is built from the child's link plus the bundle and then
							// opened through Routers.
							String path = new MDRouters.Builder().build(skipEntity.getLink()).bind(bundle)
									.create(context).getPath();
							Routers.open(getContext(), path);
						}
					});
					gridAdapter.setShowingItemCount(itemEntity.getChildren().size() - 1);
				} else {
					holder.getComponentView(R.id.more).setVisibility(View.GONE);
				}
			}

			// The full children list is passed; any limit was set in the loop above.
			gridAdapter.setData(itemEntity.getChildren());
		}

		/**
		 * A header is shown only when the category has both a picture and a link.
		 */
		private boolean hasHeader() {
			return !(TextUtils.isEmpty(categoryEntity.getPicture())
					|| TextUtils.isEmpty(categoryEntity.getLink()));
		}

		void setCategoryEntity(ProductCategoryEntity categoryEntity) {
			this.categoryEntity = categoryEntity;
			// Old headers are removed first, so switching categories never stacks them.
			removeAllHeader();
			if (hasHeader()) {
				View header = LayoutInflater.from(getContext()).inflate(R.layout.item_product_category_sub_head, null);
				ImageView headerPic = (ImageView) header.findViewById(R.id.sub_list_head);
				int widthPixels = getResources().getDisplayMetrics().widthPixels;
				// The header is as wide as the right pane and a third as tall, for example 600 by
				// 200 pixels. Before the pane is laid out its width is 0, which gives a 0 by 0
				// picture.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSubList.getWidth(), mSubList.getWidth() / 3);
				headerPic.setLayoutParams(lp);
				addHeader(header);
			}
		}
	}

	private class SubListGridAdapter extends RecyclerViewAdapterCommon<ProductCategoryEntity.ProductChildEntity.ProductChildValueEntity> {

		@Override
		protected void preSetUp() {
			setLayoutResId(R.layout.item_product_category_sub_grid);
		}

		@Override
		protected void bindItemData(RecyclerViewHolderCommon holder, ProductCategoryEntity.ProductChildEntity.ProductChildValueEntity itemEntity, int position) {
			// Three-quarters of the screen width minus 48dp, split into three columns in integer
			// math. At 1080 pixels wide with 48dp equal to 144 pixels this is (810 - 144) / 3 =
			// 222.
			int size = ((getResources().getDisplayMetrics().widthPixels) * 3 / 4 - UITools.dip2px(context, 48)) / 3;
			ImageView pic = (ImageView) holder.getComponentView(R.id.pic);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			pic.setLayoutParams(params);
			TextView name = (TextView) holder.getComponentView(R.id.category_name);
			AsynImageUtil.display(itemEntity.getPicture(), pic, R.mipmap.default_log);
			name.setText(itemEntity.getTitle());
		}

		@Override
		protected void bindItemEvent(RecyclerViewHolderCommon holder, final ProductCategoryEntity.ProductChildEntity.ProductChildValueEntity itemEntity, int position) {

			holder.setOnItemClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getContext(), ProductSearchListActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString(ProductSearchListActivity.KEY_STYLE,itemEntity.getStyle());
					// The entry's link and style go straight to the router, which opens the
					// target.
					new MDRouters.Builder().build(itemEntity.getLink()).bind(bundle)
							.create(context).go();
				}
			});
		}
	}

	private class MainListAdapter extends RecyclerViewAdapterCommon<ProductCategoryEntity> {

		@Override
		protected void preSetUp() {
			setLayoutResId(R.layout.item_product_category_main);
		}

		@Override
		protected void bindItemData(RecyclerViewHolderCommon holder, ProductCategoryEntity itemEntity, int position) {
			// Selection follows mCurrentSelection on every full bind; partialRefresh also clears it.
			holder.setSelected(position == mCurrentSelection);
			TextView categoryName = (TextView) holder.getComponentView(R.id.category_name);
			categoryName.setText(itemEntity.getTitle());
			View tag = holder.getComponentView(R.id.tag);

			// Size, colour and marker follow the selected state set above.
			if (holder.isSelected()) {
				tag.setVisibility(View.VISIBLE);
				categoryName.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font16));
				categoryName.setTextColor(getResources().getColor(R.color.es_red1));
			} else {
				tag.setVisibility(View.INVISIBLE);
				categoryName.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font14));
				categoryName.setTextColor(getResources().getColor(R.color.font_dark));
			}
		}

		@Override
		protected void bindItemEvent(final RecyclerViewHolderCommon holder, ProductCategoryEntity itemEntity, final int position) {
			holder.setOnItemClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a different entry changes anything. This holder is highlighted
					// directly, the old row is refreshed with a payload so it takes the partial
					// path, and the right pane is refilled.
					if (mCurrentSelection != position) {
						holder.setSelected(true);
						holder.getComponentView(R.id.tag).setVisibility(View.VISIBLE);
						TextView categoryName = (TextView) holder.getComponentView(R.id.category_name);
						categoryName.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font16));
						categoryName.setTextColor(getResources().getColor(R.color.es_red1));
						// This must run before mCurrentSelection is overwritten below, or the old
						// row would never be cleared.
						notifyItemChanged(mCurrentSelection, "not null");
						// position is the one captured when the row was bound.
						refreshSubListData(getData().get(position));
					}

					mCurrentSelection = position;
				}
			});

		}

		@Override
		protected void partialRefresh(RecyclerViewHolderCommon holder, ProductCategoryEntity itemEntity, int position, List<Object> payloads) {
			TextView categoryName = (TextView) holder.getComponentView(R.id.category_name);
			holder.setSelected(false);
			holder.getComponentView(R.id.tag).setVisibility(View.INVISIBLE);
			categoryName.setBackgroundResource(R.color.es_w);
			categoryName.setTextSize(UITools.getXmlDef(getContext(), R.dimen.es_font14));
			categoryName.setTextColor(getResources().getColor(R.color.font_dark));
		}
	}
}
