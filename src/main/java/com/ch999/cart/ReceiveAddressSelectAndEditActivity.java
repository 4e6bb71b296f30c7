/*
 * Shows the user's delivery addresses in a RecyclerView and lets the user pick, add, edit, delete
 * or set a default address, switching between the list and an editor fragment on the same screen.
 * Intent extras read in setUp decide whether the screen serves the cart flow (mCartConfirm) and
 * which id starts out selected. loadData then fetches the list into addrList, which the adapter
 * and every click handler index by position. Choices go back to the caller as a BusEvent with
 * action 11008 posted on the shared bus, usually followed by finish. Saving or setting a default
 * reloads the list through loadData, and the shared mdProgressDialog is shown while these requests
 * run.
 */
package com.ch999.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.Adapter.ReceiveAddressListViewAdapter;
import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.Request.CartOrderControl;
import com.ch999.cart.Request.ConfirmOrderControl;
import com.ch999.cart.View.ReceiveAddressEditFragment;
import com.ch999.commonModel.UserReceiveAddressData;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.ResultCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Registers the activity with the router, so either of the two route strings can open it and an
 * explicit intent is not needed.
 */
@Router({"https://m.shop.example/user/myaddresslist.aspx", "https://m.shop.example/member/address"})
public class ReceiveAddressSelectAndEditActivity extends BaseActivity implements View.OnClickListener, ReceiveAddressEditFragment.ReceiveAddressEditFragmentDelegate {

    // Last address list received from the server. It is null until the first loadData success and
    // is replaced whole by each load or save response. Positions reported by the adapter index
    // into this list, so it must match what the adapter shows.
    private List<CartConfirmOrderEntity.AddressBean> addrList;
    // Intent extra read into isNeedRequest; onCreate treats a missing extra as true.
    public static final String PARAM_KEY_NEED_REQUEST = "need_request";

    // Address passed in under Address_EATA when the intent carries isEdityAddres; onResume reopens
    // the editor with it while isCartEditFlag is set.
    private CartConfirmOrderEntity.AddressBean mAddressBean;

    // When false, a plain row click closes the screen, and the list-mode toolbar action skips
    // setDefaultAddress.
    private boolean isNeedRequest = false;
    // Handed to the adapter in setUp. It starts true, is cleared for cart intents and is set again
    // when an item's edit button is pressed. The save handler reads it to tell a cart add from an
    // edit.
    boolean mEditFlage = true;

    // 头部工具条
    private MDToolbar mToolbar;

    // 地址选择列表
    RecyclerView mSelectAddressList;
    // Holds the selected id as well as the rows: setSelectmAddressId marks the current address,
    // and refreshView passes it the list.
    ReceiveAddressListViewAdapter mSelectAddressListAdapter;

    // 地址编辑页面

    ReceiveAddressEditFragment mEditAddressFragment;
    // Container of the editor fragment. Its visibility is the only thing the back handlers use to
    // tell editor mode from list mode.
    LinearLayout mEditAddressFragmentContainer;

    Button mAddAddressBtn;  // 添加新地址按钮

    // 无地址内容时提示图片
    LinearLayout mNoInfoTips;

    // 进度条
    private MDProgressDialog mdProgressDialog;

    // 地址选择列表
    LinearLayout mSelectAddressContainer;

    FragmentManager mFragmentManager;
    // Intent extra keys: the presence of isEdityAddres asks for an address to edit, and
    // Address_EATA carries that address as a Parcelable.
    public static final String isEdityAddres = "isEdityAddres";
    public static final String Address_EATA = "Address_EATA";
    //从购物车添加进来的
    private boolean mIsAddAddress, mCartConfirm, mIsRequestReceiveAddress;
    // Id of the address selected when the screen opened, or 0 when none was passed. Non-cart
    // intents read it as an int extra, and cart intents read it as a String parsed with
    // Integer.valueOf.
    private int mAddressId;
    // Id that loadData looks for after a cart save; the matching entry is posted back and the
    // screen finishes. It is set from the passed or clicked address, or raised to the highest id
    // after an add.
    private int mSelectStateID;
    // The delete handler keeps it in step with addrList when it and its data list are non-null;
    // getDefaultAddressInfo scans it.
    UserReceiveAddressData mAddressData;

    // Set in setUp for cart intents that carry isEdityAddres; from then on onResume opens the
    // editor on every resume.
    boolean isCartEditFlag = false;//是否是编辑 true 是 ,false 否

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_select_and_edit);
        // Because the default is true, only callers that pass false get the close-on-click
        // behaviour.
        isNeedRequest = getIntent().getBooleanExtra(PARAM_KEY_NEED_REQUEST, true);

        // Order matters: setUp needs the views found here, and loadData's result goes into the
        // adapter that setUp builds.
        findViewById();
        setUp();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume while isCartEditFlag is set reopens the editor on the passed address. The
        // position is -1 because that address did not come from the list.
        if (isCartEditFlag) {
            mIsAddAddress = false;
            mToolbar.setRightVisibility(View.VISIBLE);
            changeToEditFragment(mAddressBean, -1);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void findViewById() {
        mEditAddressFragmentContainer = (LinearLayout) findViewById(R.id.receive_adress_edit_fragment_container);

        mSelectAddressContainer = (LinearLayout) findViewById(R.id.delivery_adress_select);
        mSelectAddressList = (RecyclerView) findViewById(R.id.delivery_adress);
        mNoInfoTips = (LinearLayout) findViewById(R.id.no_info_tips);

        mAddAddressBtn = (Button) findViewById(R.id.delivery_adress_add);
        mAddAddressBtn.setOnClickListener(this);

        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        // Installs the list-mode toolbar listener before setUp; changeToEditFragment replaces it
        // later.
        handleTittleBar();
    }


    @Override
    public void setUp() {
        // 条件判断
        //从确认订单来,需要设置选择地址
        if (getIntent().hasExtra("cartConfirmOrderActivity")) {
            mCartConfirm = true;
        } else {
            mCartConfirm = false;
        }
        //获取选中地址ID
        if (getIntent().hasExtra("mAddressId")) {
            mAddressId = getIntent().getIntExtra("mAddressId", 0);
        } else {
            mAddressId = 0;
        }
        // The cart extra overrides both earlier results: it forces mCartConfirm on and reads
        // mAddressId again as a String, so "25" becomes 25. A value that is not a numeric string
        // makes Integer.valueOf throw.
        if (getIntent().hasExtra("cart")) {
            mCartConfirm = true;
            if (getIntent().hasExtra(isEdityAddres)) {
                isCartEditFlag = true;
            } else {
                isCartEditFlag = false;
            }
            if (getIntent().hasExtra("mAddressId")) {
                String addressId = getIntent().getStringExtra("mAddressId");
                mAddressId = Integer.valueOf(addressId);
            }
            // Cart callers start with mEditFlage false. The adapter gets that value below, and the
            // save handler uses it to recognise an add.
            mEditFlage = false;
        }
        mFragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // The editor fragment is added once (a recreated activity reuses the restored one) and
        // then only shown or hidden. Its visibility is tracked through
        // mEditAddressFragmentContainer, which the back handlers check.
        mEditAddressFragment = (ReceiveAddressEditFragment) mFragmentManager.findFragmentById(R.id.receive_adress_edit_fragment_container);
        if (mEditAddressFragment == null) {
            mEditAddressFragment = new ReceiveAddressEditFragment();
            mEditAddressFragment.setArguments(new Bundle());
            fragmentTransaction.add(R.id.receive_adress_edit_fragment_container, mEditAddressFragment);
        }
        mEditAddressFragment.setDelegate(this);
        fragmentTransaction.commit();
        Log.d("ReceiveAddres", "setUp: mEditFlage" + mEditFlage);
        // set list view adapter
        mSelectAddressListAdapter = new ReceiveAddressListViewAdapter(mEditFlage, context, mAddressId, this.mCartConfirm);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mSelectAddressList.setLayoutManager(linearLayoutManager);
        mSelectAddressList.setAdapter(mSelectAddressListAdapter);
        mSelectAddressListAdapter.setSelectmAddressId(mAddressId);
        setOnRecyclerViewClicked();

        Intent intent = getIntent();
        // mSelectStateID starts at the passed address's id, so a later cart save followed by
        // loadData can find that entry and return it.
        if (intent.hasExtra(isEdityAddres)) {
            mAddressBean = intent.getParcelableExtra(Address_EATA);
            mSelectStateID = mAddressBean.getId();
        }
    }

    //滚动到指定位置
    public void setTop(int position) {
        mSelectAddressList.scrollToPosition(position);
    }
    /**
     * 地址item点击事件
     */
    void setOnRecyclerViewClicked() {
        mSelectAddressListAdapter.setClickedListener(new ReceiveAddressListViewAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onClicked(int position) {
                // When isNeedRequest is false a plain click only closes the screen; otherwise this
                // callback does nothing.
                if (!isNeedRequest) {
                    finish();
                }
            }

            @Override
            public void onItemClicked(View view, final int position) {
                // Copies the clicked row into mSelectedAddressInfo, the payload that
                // setDefaultAddress and the list-mode toolbar action later post.
                CartConfirmOrderEntity.AddressBean selectAddr = addrList.get(position);
                //创建选中地址信息结构体
                mSelectedAddressInfo = new UserReceiveAddressData.DataBean();
                mSelectedAddressInfo.setAddress(selectAddr.getAddress());
                mSelectedAddressInfo.setCityid(selectAddr.getCityId());
                mSelectedAddressInfo.setCityname(selectAddr.getCityName());
                mSelectedAddressInfo.setMobile(selectAddr.getPhone());
                mSelectedAddressInfo.setStreet(selectAddr.getStreetName());
                mSelectedAddressInfo.setReciver(selectAddr.getName());
                mSelectedAddressInfo.setId(selectAddr.getId());
                mSelectAddressListAdapter.setSelectmAddressId(selectAddr.getId());
                refreshView();
                // A cart caller that is not editing gets the chosen address back at once as event
                // 11008, and the screen closes. Any other caller makes it the default on the
                // server instead, which posts mSelectedAddressInfo and reloads.
                if (!isCartEditFlag && mCartConfirm) {
                    BusEvent event = new BusEvent();
                    event.setAction(11008);
                    event.setObject(selectAddr);
                    BusProvider.getInstance().post(event);
                    finish();
                } else {
                    mdProgressDialog.show();
                    setDefaultAddress(selectAddr.getId());
                }
            }

            @Override
            public void onItemElementClicked(View itemView, final int position) {
                final int viewId = itemView.getId();
                // Edit: records the row id in mSelectStateID so the cart flow can return it after
                // saving, then opens the editor with the row's position.
                if (viewId == R.id.item_address_icon_edit || viewId == R.id.iv_edit) {//编辑
                    mEditFlage = true;
                    CartConfirmOrderEntity.AddressBean selectAddr = addrList.get(position);
                    mSelectStateID = selectAddr.getId();
                    mToolbar.setRightVisibility(View.VISIBLE);
                    changeToEditFragment(addrList.get(position), position);
                } else if (viewId == R.id.delete_item || viewId == R.id.tv_delate || viewId == R.id.tv_delate_cart) {//删除
                    // The progress dialog opens before confirmation, so the cancel button and each
                    // request callback must all dismiss it.
                    mdProgressDialog.show();
                    UITools.showMsgAndClick(context, "小九提示", "确定要删除吗？", "确认", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //删除地址
                                    int deleteAddressinfoId = addrList.get(position).getId();
                                    ConfirmOrderControl.requestDeleteReceiveAdress(context, deleteAddressinfoId, new ResultCallback<String>(new JsonGenericsSerializator()) {
                                        @Override
                                        public void onError(Call call, Exception e, int requestId) {
                                            mdProgressDialog.dismiss();
                                            UITools.toastShowShort(context, "删除失败！");
                                        }

                                        @Override
                                        public void onSucc(Object response, int requestId) {
                                            mdProgressDialog.dismiss();
                                            if (mAddressData != null && mAddressData.getData() != null) {
                                                mAddressData.getData().remove(position);
                                            }
                                            addrList.remove(position);
                                            if (viewId == R.id.tv_delate_cart) {//   如果是在购物车页面删除
                                                boolean isCurrent = false;
                                                int defualtId = 0;
                                                CartConfirmOrderEntity.AddressBean selectedAddr = null;
                                                // After removal, the loop checks whether the
                                                // selected id mAddressId is still present. It also
                                                // picks the default address, which becomes the event
                                                // payload when the selection was the deleted one.
                                                for (CartConfirmOrderEntity.AddressBean data : addrList) {
                                                    if (data.getId() == mAddressId) {
                                                        isCurrent = true;
                                                    }
                                                    if (data.isIsDefault()) {
                                                        defualtId = data.getId();
                                                        selectedAddr = data;
                                                    }
                                                }
                                                // Example: with ids [3, 7, 9], 7 selected and no
                                                // default, deleting 7 at position 1 leaves [3, 9];
                                                // index 1 is still in range, so 9 is chosen.
                                                // Deleting 9 at position 2 leaves a size of 2, equal
                                                // to position, so the choice wraps to 3.
                                                if (!isCurrent) {//当前删掉的是  选中的ID
                                                    // A default address is chosen ahead of the
                                                    // neighbouring row; if several are marked default,
                                                    // the loop keeps the last one it met.
                                                    if (defualtId != 0) {
                                                        mSelectAddressListAdapter.setSelectmAddressId(defualtId);
                                                    } else if (!addrList.isEmpty()) {
                                                        if (position == addrList.size()) {
                                                            selectedAddr = addrList.get(0);
                                                            mSelectAddressListAdapter.setSelectmAddressId(addrList.get(0).getId());
                                                        } else {
                                                            selectedAddr = addrList.get(position);
                                                            mSelectAddressListAdapter.setSelectmAddressId(addrList.get(position).getId());
                                                        }
                                                    }
                                                }
                                                mdProgressDialog.dismiss();
                                                BusEvent event = new BusEvent();
                                                event.setAction(11008);
                                                // Nothing is posted while the selection is still
                                                // in the list, or when the list is now empty.
                                                if (!isCurrent && selectedAddr != null) {
                                                    event.setObject(selectedAddr);
                                                    BusProvider.getInstance().post(event);
                                                }
                                            }
                                            // Runs for deletes on every screen; only
                                            // tv_delate_cart deletes also reselect and post above.
                                            refreshView();
                                            UITools.toastShowShort(context, "删除成功！");
                                        }
                                    });
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    mdProgressDialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Creates the dialog on the first call; later calls and the save handler reuse the same
        // instance.
        if (mdProgressDialog == null) {
            mdProgressDialog = new MDProgressDialog(this);
        }
        mdProgressDialog.show();
        new CartOrderControl(context).getAddress(context,new ResultCallback<List<CartConfirmOrderEntity.AddressBean>>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                UITools.showMsg(context, e.getMessage());
                mdProgressDialog.dismiss();
            }

            @Override
            public void onSucc(Object response, int requestId) {
                // The cast relies on the callback's generic type having parsed the response into a
                // list of AddressBean.
                addrList = (List<CartConfirmOrderEntity.AddressBean>) response;
                //该流程操作为了设置  默认收货地址，用户选择值
                if (mCartConfirm && mIsRequestReceiveAddress) {
                    for (CartConfirmOrderEntity.AddressBean addressBean : addrList) {
                        if (addressBean.getId() == mSelectStateID) {
                            BusEvent event = new BusEvent();
                            event.setAction(11008);
                            event.setObject(addressBean);
                            BusProvider.getInstance().post(event);
                            finish();
                        }
                    }
                }

                // 刷新界面
                refreshView();
                mdProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void refreshView() {
        // 刷新接收地址列表
        mSelectAddressListAdapter.setAddressList(addrList);
    }

    /**
     * 修改默认地址
     */
    private void setDefaultAddress(int addrid) {
        // The caller shows the progress dialog. On success this posts mSelectedAddressInfo, the
        // row last picked by click, and then calls loadData, whose callbacks dismiss the dialog.
        ConfirmOrderControl.updateAddressDefault(context, String.valueOf(addrid), new ResultCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                mdProgressDialog.dismiss();
                UITools.toastShowShort(context, e.getMessage());
            }

            @Override
            public void onSucc(Object response, int requestId) {
                BusEvent event = new BusEvent();
                event.setAction(11008);
                event.setObject(mSelectedAddressInfo);
                BusProvider.getInstance().post(event);
                loadData();
            }
        });
    }

    // Called by the editor fragment with its field values and the position it was opened for (-1
    // for a new or passed address). The server replies with the full saved list, which replaces
    // addrList.
    @Override
    public void onAddressEditFragmentSaveBtnClicked(String name, String mobile,
                                                    String street, int streetid, String addressDetailInfo, String city, int cityId, int addressInfoId, boolean isDefault,String gps,int position) {
        // 显示动画
        // 请求更新收货地址接口
        if (mdProgressDialog == null) {
            mdProgressDialog = new MDProgressDialog(this);
        }
        mdProgressDialog.show();
        ConfirmOrderControl.requestEditReceiveAddress(context, name, mobile,
                street, streetid, addressDetailInfo, city, isDefault, addressInfoId, cityId, gps,
                new ResultCallback<List<CartConfirmOrderEntity.AddressBean>>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        mdProgressDialog.dismiss();
                        UITools.showMsg(context, e.getMessage());
                    }

                    @Override
                    public void onSucc(Object response, int requestId) {
                        addrList = (List<CartConfirmOrderEntity.AddressBean>) response;
                        //添加地址成功

                        if (mCartConfirm) {
                            // When adding from the cart (mEditFlage is false), the newest entry of
                            // the saved list, the one with the highest id, is taken as the address
                            // to select. When editing, mSelectStateID was already set from the
                            // clicked or passed item.
                            if (!mEditFlage && mIsAddAddress) {
                                // Example: saved ids [4, 12, 9] with mSelectStateID at 0 leave it
                                // at 12.
                                for (CartConfirmOrderEntity.AddressBean addressBean : addrList) {
                                    //默认选中最新增加的一条地址
                                    mSelectStateID = Math.max(mSelectStateID, addressBean.getId());
                                }
                            }
                            // Arms the loadData call below to return the mSelectStateID entry and
                            // finish.
                            mIsRequestReceiveAddress = true;
                            changeToSelectAddressView();
                            mdProgressDialog.dismiss();
                        } else {
                            mdProgressDialog.dismiss();
                            changeToSelectAddressView();
                            // 刷新界面
                            refreshView();
                        }
                        // Both branches reload from the server after switching back to the list,
                        // so the adapter ends up with the server's latest list.
                        loadData();
                    }
                });
    }


    // 传递已选择的收货地址
    @Nullable
    private UserReceiveAddressData.DataBean mSelectedAddressInfo;

    // Returns the first entry whose isdefault flag is 1, or null if none matches. It reads
    // mAddressData without a null check, so that field and its data list must be set before the
    // call.
    UserReceiveAddressData.DataBean getDefaultAddressInfo() {
        UserReceiveAddressData.DataBean dataBean = null;
        for (int i = 0; i < mAddressData.getData().size(); i++) {
            if (mAddressData.getData().get(i).getIsdefault() == 1) {
                dataBean = mAddressData.getData().get(i);
                break;
            }
        }

        return dataBean;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the add button is handled. It opens an empty editor and sets mIsAddAddress, so a
        // cart save then selects the newest address.
        if (viewId == R.id.delivery_adress_add) {
            // 新增地址
            mToolbar.setRightVisibility(View.VISIBLE);
            mIsAddAddress = true;
            changeToEditFragment(null, -1);
        }
    }

    /**
     * 切换到地址编辑界面
     */
    public void changeToEditFragment(CartConfirmOrderEntity.AddressBean editAddressInfo, int position) {
        // Converts the list row into the fragment's DataBean form, or passes null for a new
        // address. It also sets the fragment's detail_address_modify argument to match.
        boolean isModify = true;
        UserReceiveAddressData.DataBean dataBean = null;
        if (editAddressInfo != null) {
            dataBean = new UserReceiveAddressData.DataBean();
            dataBean.setAddress(editAddressInfo.getAddress());
            dataBean.setCityid(editAddressInfo.getCityId());
            dataBean.setCityname(editAddressInfo.getCityName());
            dataBean.setMobile(editAddressInfo.getPhone());
            dataBean.setStreet(editAddressInfo.getStreetName());
            dataBean.setReciver(editAddressInfo.getName());
            dataBean.setId(editAddressInfo.getId());
            // Only a default row sets isdefault to 1; for other rows the field keeps the value a
            // new DataBean starts with.
            if (editAddressInfo.isIsDefault()) {
                dataBean.setIsdefault(1);
            }
            dataBean.setGps(editAddressInfo.getPosition());
        } else {
            isModify = false;
        }
        mEditAddressFragment.setEditAddressInfo(dataBean);
        mEditAddressFragment.getArguments().putBoolean("detail_address_modify", isModify);

        // Shows the fragment and its container together, because back handling checks the
        // container's visibility.
        mFragmentManager.beginTransaction().show(mEditAddressFragment).commit();
        mEditAddressFragmentContainer.setVisibility(View.VISIBLE);

        mToolbar.setRightTitle("保存");
        // Replaces the toolbar listener. Back returns to the list, and the Save action asks the
        // fragment to save with the position captured here, which comes back through
        // onAddressEditFragmentSaveBtnClicked.
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                if (mEditAddressFragmentContainer.getVisibility() == View.VISIBLE) {
                    changeToSelectAddressView();
                } else {
                    finish();
                }
            }

            @Override
            public void onRigthClick() {
                // 保存
                mEditAddressFragment.onSaveBtnClicked(position);
            }
        });
    }

    /**
     * 切换到地址选择界面
     */
    public void changeToSelectAddressView() {
        // Hides the fragment rather than removing it, so the instance added in setUp is reused. It
        // is reset before it is opened again.
        mFragmentManager.beginTransaction().hide(mEditAddressFragment).commit();
        mEditAddressFragmentContainer.setVisibility(View.GONE);
        mEditAddressFragment.reset();
        mToolbar.setRightTitle("");
        mToolbar.setRightVisibility(View.GONE);
        // Installs the list-mode listener. Its right action first calls setDefaultAddress when
        // isNeedRequest is set, then posts mSelectedAddressInfo as event 11008 and finishes.
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                if (mEditAddressFragmentContainer.getVisibility() == View.VISIBLE) {
                    mToolbar.setRightVisibility(View.GONE);
                    changeToSelectAddressView();
                } else {
                    finish();
                }
            }

            @Override
            public void onRigthClick() {
                if (isNeedRequest) {
                    // 地址ID -> 1
                    setDefaultAddress(1);
                }

                BusEvent event = new BusEvent();
                event.setAction(11008);
                event.setObject(mSelectedAddressInfo);
                BusProvider.getInstance().post(event);

                finish();
            }
        });
    }
    /**
     * 处理Title BAr
     */
    void handleTittleBar() {
        // Looks the toolbar up again and puts it in list mode: no right title, the right item
        // hidden, and a back action that leaves the editor if it is open and otherwise finishes.
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        mToolbar.setMainTitle("收货地址管理");
        mToolbar.setRightTitle("");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setBackTitle("");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                if (mEditAddressFragmentContainer.getVisibility() == View.VISIBLE) {
                    changeToSelectAddressView();
                } else {
                    finish();
                }
            }

            @Override
            public void onRigthClick() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;

        // Back is always consumed here: it closes the editor if it is visible and otherwise
        // finishes. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mEditAddressFragmentContainer.getVisibility() == View.VISIBLE) {
                changeToSelectAddressView();
            } else {
                finish();
            }
            isConsume = true;
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }

        return isConsume;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stop to Statistics after the framework's own onStop has run.
        Statistics.getInstance().onStop(this);
    }

}
