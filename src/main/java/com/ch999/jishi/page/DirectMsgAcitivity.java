/*
 * Shows one pull-to-refresh list that holds either the user's chat conversations or, when the
 * launching intent has a "type" extra, the user's remarks. onCreate sets the layout, finds the
 * views, picks the mode and registers on the Otto bus in setUp, attaches the adapter and listeners
 * in setUpon, and then fetches the first page in loadData. The one MAdapter reads from list or
 * remarkDataList according to isRemark, so each callback replaces or extends that list and then
 * calls notifyDataSetChanged. Remark paging is driven by the page counter and the LoadingFooter
 * state, and a bus event with action 10045 also requests the next page.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.pulltorefresh.LoadingFooter;
import com.ch999.commonUI.pulltorefresh.PullToRefreshBase;
import com.ch999.commonUI.pulltorefresh.PullToRefreshListView;
import com.ch999.jishi.R;
import com.ch999.jishi.data.RemarkData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DirectMsgAcitivity extends BaseActivity implements
		View.OnClickListener {

	Context context;
	ImageView back;
	TextView title, close;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;
	MAdapter adapter;
	List<DirectData> list = new ArrayList<DirectData>();
	List<RemarkData> remarkDataList = new ArrayList<RemarkData>();
	/**
	 * Set once in setUp from the "type" extra. It chooses the data source, the title, the click
	 * target and whether the loading footer is added.
	 */
	boolean isRemark = false;
	/**
	 * Next remark page to request. loadData sets it to 2 after page 1 arrives, and loadMoreData
	 * advances it only when a non-empty page comes back.
	 */
	private int page = 1;

	LoadingFooter loadingFooter;
	/**
	 * Static reference, set in setUp to the most recently created instance.
	 */
	public static DirectMsgAcitivity _stance;

	@Override
	public void findViewById() {
		back = (ImageView) findViewById(R.id.top_back_img);
		title = (TextView) findViewById(R.id.top_tittle);
		close = (TextView) findViewById(R.id.top_right_text);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listivew);
	}

	@Override
	public void setUp() {
		listView = pullToRefreshListView.getRefreshableView();
		loadingFooter = new LoadingFooter(context);
		_stance = this;
		Logs.Debug("=======fabu");
		// Registration is needed for onPosteventListener to receive events. onDestroy undoes it.
		BusProvider.getInstance().register(this);

		if (getIntent().hasExtra("type")) {
			isRemark = true;
			title.setText("我的留言");
			// The footer is added only in remark mode. Its state is what the scroll listener uses
			// to avoid overlapping or useless page requests.
			listView.addFooterView(loadingFooter.getView());
		} else {
			title.setText("我的私信");
		}
		if (getIntent().hasExtra("isPush")) {
			isPush = getIntent().getExtras().getBoolean("isPush");
		}
		back.setOnClickListener(this);
		title.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters. The content view must exist before findViewById, context must be set
		// before setUp builds the LoadingFooter, and setUpon must create the adapter before
		// loadData's callbacks call notifyDataSetChanged.
		setContentView(R.layout.view_pulltorefreshlistview);
		context = this;
		findViewById();
		setUp();
		setUpon();
		loadData();

	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and the activity finished whatever the value of isPush.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isPush) {
				finish();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe
	public void onPosteventListener(BusEvent event) {
		// Action 10045 triggers loadMoreData, which always requests the remark list at the current
		// page.
		if (event.getAction() == 10045) {
			loadMoreData();
		}
	}

	private void setUpon() {
		adapter = new MAdapter();
		listView.setAdapter(adapter);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Pull-to-refresh reloads from the first page, which resets paging in
						// remark mode.
						loadData();
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (isRemark) {
					RemarkData remarkData = (RemarkData) parent
							.getItemAtPosition(position);
					// The empty-state header carries no data
					if (remarkData == null) {
						return;
					}
					Intent intent = new Intent(context,
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", remarkData.getSellProductId());
					intent.putExtra("UserId", remarkData.getUserId() + "");
					intent.putExtra("type", 1000);
					context.startActivity(intent);

				} else {
					DirectData directData = (DirectData) parent
							.getItemAtPosition(position);
					// position indexes list directly. This works because in chat mode no header is
					// ever added, so list rows line up with list positions. The unread badge is
					// cleared locally before the chat opens.
					list.get(position).setUnreadCount(0);
					adapter.notifyDataSetChanged();
					Bundle bundle = new Bundle();
					ChatExtrasEntity extrasEntity = new ChatExtrasEntity();
					extrasEntity.quereyType = 2;
					extrasEntity.productID = directData.getProductid();
					extrasEntity.toChatUserIDOrStaffID = directData.getChatUserid() + "";
					extrasEntity.toChatUserNameOrStaffName = directData.getChatNikeName();
					bundle.putSerializable("extras_queue_type", extrasEntity);
					ACRouters.open(context, RoutersAction.CHAT, bundle);
				}
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// Loads the next page once the end of the list is reached
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (loadingFooter.getState() == LoadingFooter.State.Loading
						|| loadingFooter.getState() == LoadingFooter.State.TheEnd) {
					return;
				}

				// The end is reached when the last visible row is the last row. For example, first
				// 10 plus visible 5 is at least total 15.
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					// Stop when the list holds only headers and footers. For example, an empty
					// remark list has 2 rows, the empty-view header and the footer, which is not
					// real data.
					if (totalItemCount == 0
							|| totalItemCount == listView
									.getHeaderViewsCount()
									+ listView.getFooterViewsCount())
						return;
					// Loading is also skipped when the adapter holds 2 or fewer data rows.
					if (adapter.getCount() > 2) {
						// The footer is marked Loading before the request, so later onScroll calls
						// return early until the response sets Idle or TheEnd.
						loadingFooter.setState(LoadingFooter.State.Loading);
						loadMoreData();
					}
				}
			}
		});
	}

	@Override
	public void refreshView() {

	}

	/**
	 * Fetches remark page "page" and appends it to remarkDataList, rather than replacing the list
	 * as loadData does.
	 */
	private void loadMoreData() {
		JishiControl.getUserRemarkList(context, page, new DataResponse() {
			@Override
			public void onSucc(Object object) {
				pullToRefreshListView.onRefreshComplete();
				List<RemarkData> addList = (List<RemarkData>) object;
				remarkDataList.addAll(addList);
				adapter.notifyDataSetChanged();

				// A non-empty page returns the footer to Idle after 300 ms and moves on to the
				// next page. An empty page sets TheEnd, which stops further scroll-triggered
				// loads.
				if (addList.size() > 0) {
					loadingFooter.setState(LoadingFooter.State.Idle, 300L);
					page++;
				} else {
					loadingFooter.setState(LoadingFooter.State.TheEnd);
				}
			}

			@Override
			public void onFail(String msg) {
				UITools.showMsg(context, msg);
				pullToRefreshListView.onRefreshComplete();
				// Going back to Idle lets a later scroll retry the same page, since page was not
				// advanced.
				loadingFooter.setState(LoadingFooter.State.Idle);
			}
		});
	}

	@Override
	public void loadData() {
		if (isRemark) {
			JishiControl.getUserRemarkList(context, 1, new DataResponse() {
				@Override
				public void onSucc(Object object) {
					pullToRefreshListView.onRefreshComplete();
					// Page 1 replaces the whole remark list, so a refresh drops any pages appended
					// earlier.
					remarkDataList = (List<RemarkData>) object;

					adapter.notifyDataSetChanged();
					
					page = 2;
					// A first page with fewer than 15 remarks is treated as the last one. For
					// example, 12 remarks set TheEnd and 15 set Idle.
					if (remarkDataList.size() < 15) {
						loadingFooter.setState(LoadingFooter.State.TheEnd);
					} else {
						loadingFooter.setState(LoadingFooter.State.Idle);
					}
					// The empty message is a list header sized to the full display, so it fills
					// the list. The null check keeps it from being added twice, and it is removed
					// once remarks arrive.
					if(remarkDataList.size() > 0) {
						if(emptyView != null) {
							listView.removeHeaderView(emptyView);
							emptyView = null;
						}
					} else {
						if(emptyView == null) {
							emptyView = new TextView(DirectMsgAcitivity.this);
							emptyView.setText("您暂时还木有留言哦");
							
							WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
							int width = wm.getDefaultDisplay().getWidth();  
							int height = wm.getDefaultDisplay().getHeight();  
							emptyView.setLayoutParams(new AbsListView.LayoutParams(width, height));
							emptyView.setGravity(Gravity.CENTER);
							
							emptyView.setTextColor(Color.DKGRAY);
							listView.addHeaderView(emptyView);
						}
					}
				}

				@Override
				public void onFail(String msg) {
					UITools.showMsg(context, msg);
					pullToRefreshListView.onRefreshComplete();
				}
			});
		} else {
			
			JishiControl.getChatdialogByUserid(context, new DataResponse() {
				@Override
				public void onSucc(Object object) {
					pullToRefreshListView.onRefreshComplete();
					
					// The conversation list is replaced as a whole. Chat mode has no paging.
					list = (List<DirectData>) object;
					adapter.notifyDataSetChanged();												
				}
				@Override
				public void onFail(String msg) {
					UITools.showMsg(context, msg);
					pullToRefreshListView.onRefreshComplete();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_img) {
			if (isPush) {
				finish();
			} else {
				finish();
			}
		}

	}

	/**
	 * Serves rows from whichever list isRemark selects. It inflates a new row for every call
	 * instead of reusing convertView.
	 */
	private class MAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return isRemark ? remarkDataList.size() : list.size();
		}

		@Override
		public Object getItem(int position) {
			return isRemark ? remarkDataList.get(position) : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.listview_item_style_for_directmsg, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_count = (TextView) view.findViewById(R.id.counts);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_content = (TextView) view
					.findViewById(R.id.tv_content);
			ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			if (isRemark) {
				tv_name.setText(remarkDataList.get(position).getUserName());
				tv_content.setText(remarkDataList.get(position).getRemark());
				// The time text is worked out from the remark's time relative to the server time
				// delivered with the same record.
				tv_time.setText(Tools.getTimeMinuteDiffer(remarkDataList
						.get(position).getRemarkTime(), remarkDataList
						.get(position).getServerTime()));
				// Remark rows never show the unread-count badge.
				tv_count.setVisibility(View.GONE);
				AsynImageUtil.display(remarkDataList.get(position)
						.getUserAvatarUri(), iv_icon);
			} else {
				tv_content.setText(list.get(position).getMesseage());
				tv_name.setText(list.get(position).getChatNikeName());
				AsynImageUtil.display(list.get(position).getChatHeaderPic(), iv_icon);
				if (list.get(position).getUnreadCount() > 0) {
					tv_count.setVisibility(View.VISIBLE);
					tv_count.setText("" + list.get(position).getUnreadCount());
				} else {
					tv_count.setVisibility(View.GONE);
				}
				// If addtime starts with the string returned by Tools.getNowTime(), that prefix is
				// removed and only the rest is shown. Otherwise the full addtime is shown.
				String nowDate = Tools.getNowTime();
				if (list.get(position).getAddtime().startsWith(nowDate)) {
					tv_time.setText(list.get(position).getAddtime()
							.replace(nowDate, ""));
				} else {
					tv_time.setText(list.get(position).getAddtime());
				}
			}
			return view;
		}
	}

	/**
	 * Holds a type and chat id and hands both to ChatDialog when its view is clicked.
	 */
	private class ItemClickListener implements View.OnClickListener {

		int type;
		int chatid;

		public ItemClickListener(int type, int chatid) {

			this.type = type;
			this.chatid = chatid;
		}

		@Override
		public void onClick(View v) {
			ChatDialog(type, chatid);
		}
	}

	boolean isPush = false;
	/**
	 * The header shown when the first remark page is empty. It is null whenever no such header is
	 * attached.
	 */
	private TextView emptyView;

	/**
	 * Sends chatid and type through JishiControl.delorShieldChatDialog. On success the current
	 * mode's list is reloaded, and on failure nothing is shown.
	 */
	private void ChatDialog(int type, int chatid) {
		JishiControl.delorShieldChatDialog(context, chatid, type, new DataResponse() {
			@Override
			public void onSucc(Object object) {
				loadData();
			}

			@Override
			public void onFail(String msg) {
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Statistics is told of start and stop in matching pairs in onStart and onStop.
		Statistics.getInstance().onStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Statistics.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the bus before the activity is torn down, matching the register call in
		// setUp.
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}
}
