/*
 * Runs a form for creating or editing a delivery address: recipient name, phone, region, street,
 * detail address and a default-address switch. The region comes from a three-level picker dialog,
 * a map search screen or a reverse lookup of a location; the street comes from a wheel dialog;
 * typing a detail address fetches suggestions, and picking one resolves street and region with a
 * second request. The host calls setEditAddressInfo once the view exists, which fills or clears
 * the fields and only then installs the address watcher. Saving validates the inputs and passes
 * the collected values to the delegate set through setDelegate. Fields such as mCityId, mCityName,
 * door_street and isSeleted are shared between the listeners, the network callbacks and the save
 * path.
 */
package com.ch999.cart.View;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.ch999.View.MapSearchActivity;
import com.ch999.baseres.BaseFragment;
import com.ch999.cart.Adapter.CityAdaptr;
import com.ch999.cart.Adapter.DetailAddressHintAdapter;
import com.ch999.cart.Adapter.LIstViewDialogAdapter;
import com.ch999.cart.Model.AddrData;
import com.ch999.cart.Model.CitySelData;
import com.ch999.cart.Model.StreetData;
import com.ch999.cart.Model.StreetDataForLoc;
import com.ch999.cart.R;
import com.ch999.cart.Request.CartControl;
import com.ch999.commonModel.UserReceiveAddressData;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.MyWheelView;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.ch999.util.ContactsUtil;
import com.ch999.util.SoftKeyboardHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.ResultCallback;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

public class ReceiveAddressEditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Region id used for suggestion and street requests. 0 means no region is chosen yet, and the
     * street picker refuses to open while it is 0. It is set by the city dialog, map results,
     * street lookups and edit data.
     */
    int mCityId = 0;
    /**
     * Id of the address being edited, or 0 for a new one. It decides whether the map screen gets
     * the stored GPS value and the address id.
     */
    int mAddrrId = 0;
    /**
     * Sent to the delegate. It is set from edit data and, on a valid save, from the switch state.
     */
    boolean mIsDefault = false;
	private View mView;
	private ScrollView mContent;

	private LinearLayout mPerson;
    private LinearLayout mStreetArea;
	private RecyclerView mStreetContent;


    TextView mStreet;
	Context mContext;



    public static final String PARAM_KEY_DETAIL_ADDRESS_MODIFY = "detail_address_modify";
	/**
	 * Read from the fragment arguments in onCreateView before findView runs, because setUp
	 * branches on it.
	 */
	boolean canDetailAddressModify;


    MDCoustomDialog mDialog;
    private String mCityName;
    List<CitySelData> mCitySelDatas;
    /**
     * Province and city indices into mCitySelDatas chosen in the city dialog. The district grid
     * click reads both to build the area text.
     */
    int sel1, sel2;
    String mName;
    String mMobile;
    /**
     * Street name and id passed on save. They are kept up to date by the wheel dialog, street
     * lookups and edit data.
     */
    private String door_street;
    private int door_street_id;
    private String house_number;
    String mLat;
    String mLng;
    String mAddress;
    /**
     * Holds the pieces of a contact number split at "+86"; only the second piece is used.
     */
    String[] mPhone;
    List<String> phoneList = new ArrayList<>();
    List<String> mPhoneList = new ArrayList<>();
    LIstViewDialogAdapter lIstViewDialogAdapter;


    /**
     * Dropping the selected suggestion stops afterTextChanged from re-running the street lookup
     * until a new suggestion or map result is chosen.
     */
    public void reset() {
        mSelAddr = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_new_address, null);

		/** 收货地址新增详细地址修改是否开启 **/
		canDetailAddressModify = getArguments().getBoolean(PARAM_KEY_DETAIL_ADDRESS_MODIFY);

        // Must run after inflation, since every lookup goes through mView.
        findView();
		return  mView;
    }

    @Override
    public void findView() {
        mContext = getActivity();
        user_name = (EditText) mView.findViewById(R.id.user_name);
        user_phone = (EditText) mView.findViewById(R.id.user_phone);
		mPerson = (LinearLayout) mView.findViewById(R.id.person);
        user_address = (AutoCompleteTextView) mView.findViewById(R.id.user_address);
		mContent = (ScrollView) mView.findViewById(R.id.activity_new_address_area);
        user_area = (TextView) mView.findViewById(R.id.user_area);
		mStreetContent = (RecyclerView) mView.findViewById(R.id.street_content);
		mStreetArea = (LinearLayout) mView.findViewById(R.id.street_area);
		mStreet = (TextView) mView.findViewById(R.id.user_street);
        checkPhone = (ImageView) mView.findViewById(R.id.checkPhone);
        relate_check = (RelativeLayout) mView.findViewById(R.id.relate_check);
		relate_street = (RelativeLayout) mView.findViewById(R.id.relate_street);
        mSwithchButton = (SwitchButton) mView.findViewById(R.id.delivery_adress_edit_default_switch);
        check_map = (ImageView) mView.findViewById(R.id.map);
        check_area = (TextView) mView.findViewById(R.id.check_area);
        chose_num = (TextView) mView.findViewById(R.id.chose_num);
        right = (ImageView) mView.findViewById(R.id.right);
        mBtnSave = (Button) mView.findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);
        // setUp runs before the clear icons are bound. It already relies on
        // canDetailAddressModify, which was read just before findView.
        setUp();

		mIvNameCancel = (ImageView) mView.findViewById(R.id.iv_cancle_name);
		mIvNameCancel.setOnClickListener(this);
		mIvPhoneCancel = (ImageView) mView.findViewById(R.id.iv_cancle_phone);
		mIvPhoneCancel.setOnClickListener(this);
		mIvAddrCancel = (ImageView) mView.findViewById(R.id.iv_cancle_addr);
		mIvAddrCancel.setOnClickListener(this);

        mView.findViewById(R.id.right).setOnClickListener(this);

        // Each field's clear icon follows whether that field has text.
        initEditWatcher(user_name, mIvNameCancel);
        initEditWatcher(user_phone, mIvPhoneCancel);
        initEditWatcher(user_address, mIvAddrCancel);

    }

    /**
     * Shows the icon from onTextChanged once the text is non-empty and hides it from
     * afterTextChanged once it is empty. Until the first edit, the icon keeps whatever visibility
     * the layout gives it.
     */
    private void initEditWatcher(EditText editText, final ImageView cancel) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    cancel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    cancel.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void setUp() {
        user_phone.setInputType(InputType.TYPE_CLASS_PHONE); //弹出手机键盘
        // New addresses start as default. The thumb colour es_g is the one that onClick,
        // onSaveAddress and updateBaseInfo also use for the checked state.
        mSwithchButton.setChecked(true);
        mSwithchButton.setThumbColor(ColorStateList.valueOf(mContext.getResources().getColor(R.color.es_g)));
        checkPhone.setOnClickListener(this);
        check_map.setOnClickListener(this);
        relate_check.setOnClickListener(this);
        check_area.setOnClickListener(this);
        chose_num.setOnClickListener(this);
        right.setOnClickListener(this);
        relate_street.setOnClickListener(this);
        mSwithchButton.setOnClickListener(this);

        // When detail-address editing is off, the region view is disabled and the detail field is
        // enabled only while the region text is non-empty.
        if(!canDetailAddressModify)
        {
            user_area.setEnabled(false);
            editTextListener(user_area);
        }


        // isFocus feeds the keyboard listener below.
        user_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isFocus = hasFocus;
            }
        });

        SoftKeyboardHelper softKeyboardHelper = new SoftKeyboardHelper();
        softKeyboardHelper.observeSoftKeyboard(getActivity(), new SoftKeyboardHelper.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean isShow) {
                // The person block is hidden only while the keyboard is up and the detail field
                // has focus, which leaves room for the suggestion list. Any other keyboard change
                // shows it again.
                if (isShow && isFocus) {
                    mPerson.setVisibility(View.GONE);
                }else{
                    mPerson.setVisibility(View.VISIBLE);
                }

            }
        });

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mStreetContent.setLayoutManager(layoutManager);

        // Touching any of these four views collapses the suggestion list.
        initViewTouchListener(user_name);
        initViewTouchListener(user_phone);
        initViewTouchListener(user_area);
        initViewTouchListener(mStreet);
    }

	private void initViewTouchListener(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mStreetContent.removeAllViews();
                // A height of 0 hides the suggestion area without removing it.
                mStreetArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                // Returning false leaves the event unconsumed, so the view still gets focus and
                // clicks as usual.
                return false;
            }
        });
	}

	@Override
    public void refreshView() {

    }

	/**
	 * Called from setEditAddressInfo, and each call adds another watcher to user_address.
	 */
	private void initAddrWatcher() {
		user_address.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			}

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Suggestions are requested only in edit or prefilled mode, and only when the text
                // differs from the stored address, so showing the saved address again does not
                // query. The 20 ms post moves the request out of the text-change callback.
                if(mEditAddressInfo != null){
                    if(!s.toString().equals(mEditAddressInfo.getAddress())){
                        user_address.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getAddrTips(s.toString());
                            }
                        }, 20);
                    }
                    // A non-zero before means characters were removed or replaced. After a pick,
                    // editing the text therefore lets suggestion results show again.
                    if(before != 0){
                        isSeleted = false;
                    }
                }
			}

			@Override
			public void afterTextChanged(Editable s) {
				// resetTips sets isSeleted to true, so the flag is cleared after it. In the other
				// order, suggestions for new text would stay blocked.
				if(TextUtils.isEmpty(s.toString())){
					resetTips();
					isSeleted = false;
					mSelAddr = null;
				}else{
					// 100 ms after a non-empty change, the street is looked up again for the
					// selected suggestion, if there is one.
					user_address.postDelayed(new Runnable() {
						@Override
						public void run() {
							if(mSelAddr != null){
								getStreetFromAddr(mSelAddr,false);
							}
						}
					}, 100);
				}
			}
		});
	}

	/**
	 * Does nothing for a null location. On success it sets the street label, door_street, mCityId
	 * and the area text; with isAuto it also fills the detail field through autoInfo. Errors are
	 * ignored, so the fields keep their earlier values.
	 */
	private void getStreetFromAddr(AddrData bean, final boolean isAuto) {
        if(bean == null){
            return;
        }
		new CartControl().reqeustStreet(mContext, bean, new ResultCallback<StreetDataForLoc>(new JsonGenericsSerializator()) {
			@Override
			public void onError(Call call, Exception e, int i) {
			}

			@Override
			public void onSucc(Object o, int i) {
				StreetDataForLoc data = (StreetDataForLoc) o;
				mStreet.setText(data.getStreetName());
                door_street = data.getStreetName();
                mCityId = data.getCityId();
                // The area is everything before the first match of the city name, plus the city
                // name, with the name used as a regular expression by split. For example,
                // "ProvXCityYDistZ 5 Road" with city name "DistZ" gives "ProvXCityYDistZ".
                mCityName = data.getAddress().split(data.getCityName())[0] +  data.getCityName();
                user_area.setText(mCityName);
				if(isAuto){
					autoInfo(data);
                }
			}
		});
	}

	private void autoInfo(StreetDataForLoc data) {
		String addr = data.getAddress();
        mCityName = addr.split(data.getCityName())[0] +  data.getCityName();
        mCityId = data.getCityId();
        // Removing the area prefix leaves only the detail part in the field; "ProvXCityYDistZ 5
        // Road" becomes " 5 Road", which is trimmed into house_number below.
        user_address.setText(addr.replace(mCityName, ""));
        user_area.setText(mCityName);
        house_number = user_address.getText().toString().trim();
        mStreet.setText(data.getStreetName());
        door_street = data.getStreetName();
		// An id above 100000 has at least six digits, so all three substrings are in range. For
		// 530102, pid is 53, zid is 5301 and did is 530102. These are what the city dialog matches
		// to preselect its tabs.
		if(data.getCityId() > 100000){
            mEditAddressInfo = new UserReceiveAddressData.DataBean();
            UserReceiveAddressData.DataBean.CitydegreeBean citydegreeBean = new UserReceiveAddressData.DataBean.CitydegreeBean();

            String cityId = String.valueOf(data.getCityId());
            Log.d("UserReceiveAddressData", "onSucc: "+cityId.substring(0, 2)+"=="+cityId.substring(2, 4)+"=="+cityId.substring(4, 6));
            citydegreeBean.setPid(Integer.parseInt(cityId.substring(0, 2)));
            citydegreeBean.setZid(Integer.parseInt(cityId.substring(0, 4)));
            citydegreeBean.setDid(Integer.parseInt(cityId.substring(0, 6)));

            mEditAddressInfo.setCitydegree(citydegreeBean);
            mEditAddressInfo.setStreet(data.getStreetName());
			// Switches on edit mode, so the city and street dialogs preselect from this synthetic
			// edit data.
			isEidt = true;
		}

	}

	/**
	 * Requests suggestions for the typed text within mCityId. An error collapses the list.
	 */
	private void getAddrTips(String addr){

		new CartControl().reqeustAddr(context, mCityId, addr, new ResultCallback<List<AddrData>>(new JsonGenericsSerializator()) {
			@Override
			public void onError(Call call, Exception e, int i) {
				resetTips();
			}

			@Override
			public void onSucc(Object o, int i) {
                // isSeleted is true after a pick, a map result or resetTips. Responses that arrive
                // in that state are dropped instead of reopening the list.
                if(isSeleted){
                    return;
                }
				List<AddrData> list = (List<AddrData>) o;
				List<String> data = new ArrayList<String>();
				mStreetContent.removeAllViews();
				DetailAddressHintAdapter adapter = new DetailAddressHintAdapter(mContext, list);
				mStreetContent.setAdapter(adapter);
				adapter.setOnItemClickListener(new AddrClickLinstener(list));
				// Each row gets 60 dp and the area is capped at five rows: 3 results give 180 dp,
				// 8 results give 300 dp, and 0 results collapse it to 0.
				if(list.size() >= 5){
					mStreetArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UITools.dip2px(context, 60.0f) * 5));
				}else{
					mStreetArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UITools.dip2px(context, 60.0f) * list.size()));
				}
				mStreetContent.setBackgroundColor(Color.GRAY);
			}
		});

	}
    TextView check_area;
    EditText user_name;
    EditText user_phone;
    AutoCompleteTextView user_address;
    ImageView check_map;
    private Button mBtnSave;
    ImageView checkPhone;
    TextView chose_num;
    TextView user_area;
    ImageView right;
    RelativeLayout relate_check;

    RelativeLayout relate_street;
	ImageView mIvNameCancel;
	ImageView mIvPhoneCancel;
	ImageView mIvAddrCancel;
	SwitchButton mSwithchButton;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.map || view.getId() == R.id.relate_check ||view.getId()  == R.id.check_area) {
           showCityDialog();
        } else if (view.getId() == R.id.checkPhone || view.getId() == R.id.chose_num){

            // Without the contacts permission it is requested first, and the picker opens only if
            // it is granted. A denial does nothing.
            String[] fin = {Manifest.permission.READ_CONTACTS};
            if(!Tools.checkoutPermissions(context, fin)){
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean){
                                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                    // Request code 4 is handled by the contact branch of
                                    // onActivityResult.
                                    startActivityForResult(intent, 4);
                                }
                            }
                        });
            }else{
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 4);
            }

        }else if (view.getId() == R.id.delivery_adress_edit_default_switch){
            // The thumb colour mirrors the state after the click. The default flag itself is read
            // from the switch only at save time.
            if (mSwithchButton.isChecked()) {
                mSwithchButton.setThumbColor(ColorStateList.valueOf(context.getResources().getColor(R.color.es_g)));
            } else {
                mSwithchButton.setThumbColor(ColorStateList.valueOf(context.getResources().getColor(R.color.es_w)));
            }
        }else if (view.getId() == R.id.relate_street){
            // The street list depends on the region, so it cannot open before a region id exists.
            if(mCityId == 0){
                UITools.showMsg(context, "请您先选择所在地区");
                return;
            }
            // Fetches every street of the region and opens the wheel dialog. A failure shows the
            // exception message.
            new CartControl().reqeustAllStreet(context, mCityId, new ResultCallback<List<StreetData>>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    UITools.toastShowLong(context, e.getMessage());
                }

                @Override
                public void onSucc(Object o, int i) {
                    List<StreetData> list = (List<StreetData>) o;
                    showStreetDialog(list);

                }
            });
        }
        else if(view.getId() == R.id.btn_save){
			// Position 0 is passed through to the delegate unchanged.
			onSaveBtnClicked(0);
		}else if(view.getId() == R.id.iv_cancle_addr) {
			// Clearing a field also hides its clear icon through the watcher from initEditWatcher.
			user_address.setText("");
		}else if(view.getId() == R.id.iv_cancle_name) {
			user_name.setText("");
		}else if(view.getId() == R.id.iv_cancle_phone) {
			user_phone.setText("");
		}
        else if (view.getId() == R.id.right){
				// The suggestion list is collapsed before the map screen opens.
				mStreetContent.removeAllViews();
				mStreetArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
			// When editing an address that has stored GPS, the map gets that position and the
			// address id. Otherwise it gets addid -1, the same as a new address. Results come back
			// under request code 1.
			if(mAddrrId != 0) {

				Logs.Debug("====latlng1====" + mEditAddressInfo.getGps());
				Intent intent = new Intent(mContext, MapSearchActivity.class);
				if (!TextUtils.isEmpty(mEditAddressInfo.getGps())) {
					intent.putExtra("latlng", mEditAddressInfo.getGps());
					intent.putExtra("addid", mAddrrId);
					startActivityForResult(intent, 1);
				}else {
					intent.putExtra("addid", -1);
					startActivityForResult(intent, 1);
				}
			}else{

				Intent intent = new Intent(context, MapSearchActivity.class);
				intent.putExtra("addid", -1);
				startActivityForResult(intent, 1);
			}
        }
	}

    /**
     * Inserts an entry named "自动匹配" with id 999999 at index 0 of the list it receives, so wheel
     * indices match list indices including that entry.
     */
    private void showStreetDialog(final List<StreetData> dataList) {
        StreetData streetData = new StreetData();
        streetData.setId(999999);
        streetData.setName("自动匹配");
        dataList.add(0, streetData);

        MDCoustomDialog dialog = new MDCoustomDialog(context);
        View view1 = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_street , null,false);
        dialog.setCustomView(view1);
        dialog.setDialog_width(getResources().getDisplayMetrics().widthPixels);
        dialog.setDialog_height(getResources().getDisplayMetrics().heightPixels / 3);
        dialog.create();
        dialog.show();
        // The first entry is preset, so pressing OK without scrolling picks the inserted entry.
        door_street = dataList.get(0).getName();
        door_street_id = dataList.get(0).getId();
        final MyWheelView wheelview1 = (MyWheelView) view1.findViewById(R.id.wheelview1);
        wheelview1.setCyclic(false);
        wheelview1.setTextSize(16);

        view1.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view1.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // door_street and door_street_id already follow the wheel as it scrolls, even if
                // the dialog is then cancelled. OK only copies door_street into the visible label.
                mStreet.setText(door_street);
                dialog.dismiss();
            }
        });

        // In edit mode, the wheel starts on the entry whose name equals the stored street, and
        // door_street and door_street_id are set from it. With no match, it starts at index 0.
        int sel = 0;
        ArrayList<String> streetNames = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            streetNames.add(dataList.get(i).getName());
            if (mEditAddressInfo != null && !TextUtils.isEmpty(mEditAddressInfo.getStreet())){
                if(isEidt && mEditAddressInfo.getStreet().equals(dataList.get(i).getName())){
                    sel = i;
                    door_street = dataList.get(i).getName();
                    door_street_id = dataList.get(i).getId();
                }
            }
        }

        wheelview1.setAdapter(new ArrayWheelAdapter<>(streetNames));
        wheelview1.setCurrentItem(sel);
        wheelview1.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                door_street = dataList.get(index).getName();
                door_street_id = dataList.get(index).getId();
            }
        });
    }

    /**
     * Clearing the selection here keeps a pending delayed street lookup from running for it after
     * the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logs.Debug("onPauseonPauseonPauseonPauseonPauseonPause");
        mSelAddr = null;
    }

    /**
     * Shows a bottom dialog with province, city and district grids behind three tabs. Tapping a
     * tab shows its grid and resets the labels of the tabs after it. Picking a district writes the
     * area text and mCityId.
     */
    private void showCityDialog() {
        MDCoustomDialog dialog = new MDCoustomDialog(context);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_citysel, null);
        final TextView tvCity = (TextView) view.findViewById(R.id.tv_city);
        final TextView tvCity2 = (TextView) view.findViewById(R.id.tv_city_2);
        final TextView tvCity3 = (TextView) view.findViewById(R.id.tv_city_3);
        final GridView gridView = (GridView) view.findViewById(R.id.grid1);
        final GridView gridView2 = (GridView) view.findViewById(R.id.grid2);
        final GridView gridView3 = (GridView) view.findViewById(R.id.grid3);
        final View btm_line1 = view.findViewById(R.id.bottom_line_1);
        final View btm_line2 = view.findViewById(R.id.bottom_line_2);
        final View btm_line3 = view.findViewById(R.id.bottom_line_3);
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setVisibility(View.VISIBLE);
                gridView2.setVisibility(View.GONE);
                gridView3.setVisibility(View.GONE);
                tvCity.setText("请选择");
                tvCity2.setText("");
                tvCity3.setText("");
                btm_line1.setVisibility(View.VISIBLE);
                btm_line2.setVisibility(View.GONE);
                btm_line3.setVisibility(View.GONE);
            }
        });

        tvCity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setVisibility(View.GONE);
                gridView2.setVisibility(View.VISIBLE);
                gridView3.setVisibility(View.GONE);
                tvCity2.setText("请选择");
                tvCity3.setText("");
                btm_line1.setVisibility(View.GONE);
                btm_line2.setVisibility(View.VISIBLE);
                btm_line3.setVisibility(View.GONE);
            }
        });
        tvCity3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setVisibility(View.GONE);
                gridView2.setVisibility(View.GONE);
                gridView3.setVisibility(View.VISIBLE);
                tvCity3.setText("请选择");
                btm_line1.setVisibility(View.GONE);
                btm_line2.setVisibility(View.GONE);
                btm_line3.setVisibility(View.VISIBLE);
            }
        });
        // The province list is loaded from the server each time the dialog opens, and the grids
        // only work once it has arrived.
        new CartControl().reqeustAllCity(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mCitySelDatas = (List<CitySelData>) o;
                // In edit mode, the province matching pid and then the city matching zid are
                // opened by simulated tab clicks, so the dialog starts on the district grid.
                if (isEidt && mEditAddressInfo != null){
                    for (int i = 0; i < mCitySelDatas.size(); i++) {
						if (mEditAddressInfo.getCitydegree() != null) {
							if (mEditAddressInfo.getCitydegree().getPid() == mCitySelDatas.get(i).getPid()) {
								gridView2.setAdapter(new CityAdaptr(context, mCitySelDatas, 2, i, 0, 0));
								tvCity2.performClick();
								sel1 = i;
								tvCity.setText(mCitySelDatas.get(i).getP());
							}
						}
                    }

                    // This loop uses sel1 from the province loop. If no province matched, sel1
                    // keeps its earlier value, which is 0 the first time.
                    for (int i = 0; i < mCitySelDatas.get(sel1).getC().size(); i++) {
						if(mEditAddressInfo.getCitydegree() != null) {
							if (mEditAddressInfo.getCitydegree().getZid() == mCitySelDatas.get(sel1).getC().get(i).getNid()) {
								gridView3.setAdapter(new CityAdaptr(context, mCitySelDatas, 3, sel1, i, 0));
								tvCity3.performClick();
								sel2 = i;
								tvCity2.setText(mCitySelDatas.get(sel1).getC().get(i).getN());
							}
						}
                    }
                }
                // The province grid is filled with the full list in every case.
                gridView.setAdapter(new CityAdaptr(context, mCitySelDatas,1, 0, 0, 0));
            }
            @Override
            public void onFail(String error) {
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a province builds the city grid for that index and switches to its tab.
                gridView2.setAdapter(new CityAdaptr(context, mCitySelDatas,2, position, 0, 0));
                tvCity2.performClick();
                sel1 = position;
                tvCity.setText(mCitySelDatas.get(position).getP());
            }
        });
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridView3.setAdapter(new CityAdaptr(context, mCitySelDatas,3, sel1, position, 0));
                tvCity3.performClick();
                sel2 = position;
                tvCity2.setText(mCitySelDatas.get(sel1).getC().get(position).getN());
            }
        });
        // Builds the area text as province, city and district names joined together. If that text
        // differs from the current one, the street resets to "自动匹配" with an empty door_street.
        // mCityId becomes the district's sid.
        gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                String userArea = user_area.getText().toString();
                String area = mCitySelDatas.get(sel1).getP() + mCitySelDatas.get(sel1).getC().get(sel2).getN() + mCitySelDatas.get(sel1).getC().get(sel2).getA().get(position).getS();
                user_area.setText(area);
                mCityName = area;
                if(!userArea.equals(area)){
                    door_street = "";
                    mStreet.setText("自动匹配");
                }
                mCityId = mCitySelDatas.get(sel1).getC().get(sel2).getA().get(position).getSid();
            }
        });
        dialog.setCustomView(view);
        dialog.setDialog_width(getResources().getDisplayMetrics().widthPixels);
        // The dialog is screen-wide, two thirds of the screen tall, and anchored at the bottom.
        dialog.setDialog_height(getResources().getDisplayMetrics().heightPixels * 2 / 3);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.create();
        dialog.show();
    }

	/**
	 * 保存
	 */
	public void onSaveBtnClicked(int position) {

		// onSaveAddress fills the fields and sets isTrue. The keyboard is hidden whether or not
		// validation passed.
		onSaveAddress();
		hintKbTwo();
		if (mDelegate != null) {
            // A non-empty mCityName replaces the area text. With area "PCD", street "S" and number
            // "No.5", door_addr becomes "PCDSNo.5"; with an empty area it becomes "No.5S".
            if(!TextUtils.isEmpty(mCityName)){
                door_addr = mCityName;
            }
			if(!Tools.isEmpty(door_addr)){
				door_addr = door_addr + door_street + door_number;
			}else{
				door_addr = door_number + door_street;
			}
			door_number = door_number.replaceAll("\\n", "");
			// The delegate is called only when the last validation passed.
			if(isTrue){
				mDelegate.onAddressEditFragmentSaveBtnClicked(mName, mMobile, door_street, door_street_id, door_number, door_addr, mCityId, mAddrrId, mIsDefault, mLng + "," + mLat, position);
			}
		}
        // These are cleared after every save attempt, so values from the map or from edit data are
        // not carried into the next one.
        name=null;
        house_number = null;

	}

    private String door_number;
    private String door_addr;

    /**
     * Checks, in order: a non-empty name of at most 15 characters, a non-empty phone, a non-empty
     * detail address, a non-empty area, a detail of at most 60 characters, and a valid number.
     * Every path sets isTrue, and each failure shows a toast.
     */
    private void onSaveAddress() {
        mName = user_name.getText().toString().trim();
        mMobile = user_phone.getText().toString().trim();
        door_number = user_address.getText().toString().trim();
        door_addr = user_area.getText().toString().trim();
		if (mName.equals("")) {
			UITools.toastShowLong(mContext, "请填写收货人姓名");
			isTrue = false;
		}else if (mName.length()>15){
			UITools.toastShowLong(mContext,"收货人姓名应在1~15字以内！");
			isTrue = false;
		} else if (mMobile.equals("")) {
			UITools.toastShowLong(mContext, "请填写手机号码！");
			isTrue = false;
		} else if (Tools.isEmpty(door_number)) {
			UITools.toastShowLong(mContext, "请填写收货地址信息！");
			isTrue = false;
		} else if (Tools.isEmpty(door_addr)) {
			UITools.toastShowLong(mContext, "请填写省市区");
			isTrue = false;
		} else if (door_number.length() <= 60 || door_number.length() <= 60) {
			// A number passes if Tools accepts it as mobile or landline, or if it contains "+",
			// which lets international numbers through.
			if (Tools.isMobile(mMobile) || Tools.isPhone(mMobile)){
				isTrue = true;
			}else if (mMobile.contains("+")){
				isTrue = true;
			}
			else {
				UITools.toastShowLong(mContext, "手机号码格式不正确！");
				isTrue = false;
				return;
			}
			// mIsDefault is taken from the switch only after all checks pass.
			if (mSwithchButton.isChecked()) {
				mSwithchButton.setThumbColor(ColorStateList.valueOf(context.getResources().getColor(R.color.es_g)));
				mIsDefault = true;
			} else {
				mSwithchButton.setThumbColor(ColorStateList.valueOf(context.getResources().getColor(R.color.es_w)));
				mIsDefault = false;
			}
		} else {
			UITools.toastShowLong(mContext, "收货地址信息应在1~60字以内");
			isTrue = false;
		}
    }
	String name;
	boolean isTrue = false;
	boolean isFocus = false;
	/**
	 * True while suggestion responses should be ignored. resetTips, map results and picks set it;
	 * deleting text and emptying the field clear it.
	 */
	boolean isSeleted = false;
	boolean isMapSelected = false;
	/**
	 * Edit mode. It is set by updateBaseInfo and autoInfo and makes the city and street dialogs
	 * preselect the stored values.
	 */
	private boolean isEidt = false;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the map search. Results 101, 202 and 303 differ only in which extra
		// gives the area text ("addr", "snippet" or "name"). Each of them reads "id" into the
		// detail field, and reads lat, lng and cityId.
		if (requestCode == 1) {
			isMapSelected = true;
			mSelAddr = new AddrData();
			AddrData data1 = new AddrData();
			mSelAddr.setLatitude(data1.getLatitude());
			mSelAddr.setLongitude(data1.getLongitude());
			if (resultCode == 101) {
				data1.setLongitude(Double.parseDouble(data.getStringExtra("lng")));
				data1.setLatitude(Double.parseDouble(data.getStringExtra("lat")));
				 name = data.getStringExtra("addr");
				 house_number = data.getStringExtra("id");
				mLat = data.getStringExtra("lat");
				mLng = data.getStringExtra("lng");
				mCityId = Integer.parseInt(data.getStringExtra("cityId"));
				if (!Tools.isEmpty(name)) {
					user_area.setText(name);
					user_address.setText(house_number);
					// Setting isSeleted drops any suggestion response caused by the setText calls
					// above.
					isSeleted = true;
				}
				mSelAddr.setLatitude(data1.getLatitude());
				mSelAddr.setLongitude(data1.getLongitude());

			} else if (resultCode == 202) {
				data1.setLongitude(Double.parseDouble(data.getStringExtra("lng")));
				data1.setLatitude(Double.parseDouble(data.getStringExtra("lat")));
				 name = data.getStringExtra("snippet");
				house_number = data.getStringExtra("id");
				mLat = data.getStringExtra("lat");
				mLng = data.getStringExtra("lng");
				mCityId = Integer.parseInt(data.getStringExtra("cityId"));
				if (!Tools.isEmpty(name)) {
					user_area.setText(name);
					user_address.setText(house_number);
					isSeleted = true;
				}
				mSelAddr.setLatitude(data1.getLatitude());
				mSelAddr.setLongitude(data1.getLongitude());
			} else if (resultCode == 303) {
				data1.setLongitude(Double.parseDouble(data.getStringExtra("lng")));
				data1.setLatitude(Double.parseDouble(data.getStringExtra("lat")));
				 name = data.getStringExtra("name");
				 house_number = data.getStringExtra("id");
				mLat = data.getStringExtra("lat");
				mLng = data.getStringExtra("lng");
				mCityId = Integer.parseInt(data.getStringExtra("cityId"));
				if (!Tools.isEmpty(name)) {
					user_area.setText(name);
					user_address.setText(house_number);
					isSeleted = true;
				}
			}
			// This runs for every request-1 result, including other result codes. There, mSelAddr
			// gets the coordinates of a fresh AddrData, and mCityName is read back from the area
			// text.
			mSelAddr.setLatitude(data1.getLatitude());
			mSelAddr.setLongitude(data1.getLongitude());
			mCityName = user_area.getText().toString().trim();
		} else if (requestCode == 4){
			// Request 4 is the contact pick started from the phone and chose_num clicks.
			if(resultCode == Activity.RESULT_OK){
				// Request code 4 returns the picked contact. Its phone numbers are read through
				// ContactsUtil from the cursor moved to the first row.
				Uri contactData = data.getData();
				Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				try {
                    List<String> ph_List = ContactsUtil.getContactPhone(mContext, cursor);
                    mPhoneList.clear();
                    for (int i = 0; i < ph_List.size(); i++) {
                        // A number such as "+8613800000000" splits into "" and "13800000000", and
                        // the second piece is kept.
                        if (ph_List.get(i).contains("+86")){
                            mPhone  = ph_List.get(i).split("[+]86");
                            mPhoneList.add(mPhone[1]);
                        }else {
                            mPhoneList.add(ph_List.get(i));
                        }
                    }
				// With several numbers a chooser opens; with one, it fills the phone field
				// directly; with none, the phone field is left unchanged.
				if (mPhoneList.size() > 1 ){
					showTools(mPhoneList);
				}
				else if(mPhoneList.size() == 1){
				            user_phone.setText(mPhoneList.get(0));
                            mMobile = mPhoneList.get(0);
				}
				String name = cursor.getString(cursor
						.getColumnIndex(android.provider.ContactsContract.Contacts.DISPLAY_NAME));
				user_name.setText(name);
				}catch (Exception e) {
                    UITools.toastShowLong(mContext,"未能获取到联系人，请允许示例商城访问联系人信息。");
				}
			}
		}
	}
    /**
     * Lists the numbers of one contact in a bottom dialog. Picking one fills the phone field and
     * mMobile.
     */
    private void showTools(final List<String> ph_List){
        mDialog = new MDCoustomDialog(mContext);
        View view =  getActivity().getLayoutInflater().inflate(R.layout.phone_tools_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.phone_listView);
        lIstViewDialogAdapter = new LIstViewDialogAdapter(ph_List , mContext);
        listView.setAdapter(lIstViewDialogAdapter);
        // The height is (n + 1) tenths of the screen height: 3 numbers give 0.4, so 40% of the
        // screen.
        float i1 = (float) ((ph_List.size() + 1) * 0.1);
        mDialog.setCustomView(view);
        mDialog.setDialog_width(getResources().getDisplayMetrics().widthPixels);
        mDialog.setDialog_height((int) (getResources().getDisplayMetrics().heightPixels * i1));
        mDialog.setGravity(Gravity.BOTTOM);
        mDialog.create();
        mDialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                user_phone.setText(ph_List.get(position));
                 mMobile = ph_List.get(position);
                 mDialog.dismiss();
            }
        });
    }

//传递过来的收获地址会带回来的信息
	public void setEditAddressInfo(UserReceiveAddressData.DataBean info){
		mEditAddressInfo = info;
		updateBaseInfo();
		initAddrWatcher();
	}

	private void updateBaseInfo() {
		if(mEditAddressInfo != null){
			// Collapses any open suggestions and sets isSeleted.
			resetTips();
			isEidt = true;
			mCityId = mEditAddressInfo.getCityid();
            user_name.setText(mEditAddressInfo.getReciver());
            user_phone.setText(mEditAddressInfo.getMobile());
            String addr = mEditAddressInfo.getAddress();
            mCityName = mEditAddressInfo.getCityname();
            mCityId = mEditAddressInfo.getCityid();
            // Both values are parsed as HTML, so markup inside them is rendered rather than shown
            // as text.
            user_address.setText(Html.fromHtml(addr+"</font>"));
            user_area.setText(Html.fromHtml(mCityName+"</font>"));
            name = user_area.getText().toString().trim();
            house_number = user_address.getText().toString().trim();
            mStreet.setText(mEditAddressInfo.getStreet());
            door_street = mEditAddressInfo.getStreet();
            door_street_id = mEditAddressInfo.getStreetId();
            // An isdefault of 1 turns the switch on. Any other value turns it off, and the thumb
            // colour is kept in step.
            if(mEditAddressInfo.getIsdefault()==1){
                mSwithchButton.setThumbColor(ColorStateList.valueOf(context.getResources().getColor(R.color.es_g)));
                mSwithchButton.setCheckedImmediately(true);
                mSwithchButton.setChecked(true);
                mIsDefault = true;
            }else{
                mSwithchButton.setCheckedImmediately(false);
                mSwithchButton.setChecked(false);
                mIsDefault = false;
                mSwithchButton.setThumbColor(ColorStateList.valueOf(context.getResources().getColor(R.color.es_w)));
            }
            mAddrrId = mEditAddressInfo.getId();

		}else{
			// New-address mode: the fields and ids are cleared and the default switch is turned
			// on.
			isEidt = false;
            user_name.setText("");
            user_phone.setText("");
            user_address.setText("");
            user_area.setText("");
            mStreet.setText("");
            setUp();
            mSwithchButton.setCheckedImmediately(true);
            mIsDefault = true;
            mSwithchButton.setThumbColor(ColorStateList.valueOf(context.getResources().getColor(R.color.es_g)));
            mCityId = 0;
            mAddrrId = 0;
			AddrData data = new AddrData();
			data.setLatitude(BaseInfo.getInstance(mContext).getInfo().getLat());
			data.setLongitude(BaseInfo.getInstance(mContext).getInfo().getLng());
			// 999999 matches the id of the "自动匹配" entry added by showStreetDialog.
			door_street_id = 999999;
			// Reverse lookup of the device location with isAuto set. On success it fills area,
			// street and detail, and because the id has six or more digits it creates
			// mEditAddressInfo.
			getStreetFromAddr(data, true);

		}
	}

	/**
	 * The chosen suggestion or map location. Null means none, and it is cleared by reset, onPause
	 * and emptying the detail field.
	 */
	private AddrData mSelAddr;
	UserReceiveAddressData.DataBean mEditAddressInfo = null;

    /**
     * With no delegate, saving still validates but reports nothing.
     */
    ReceiveAddressEditFragmentDelegate mDelegate = null;
    public void setDelegate(ReceiveAddressEditFragmentDelegate delegate){
        mDelegate = delegate;
    }

    //地区为空时禁用详细地址输入
    private void editTextListener(TextView view){
        // Registered only when detail editing is disabled. The detail field is then enabled
        // exactly while the region text is non-empty.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
             user_address.setEnabled(!Tools.isEmpty(editable.toString()));

            }
        });
    }
    //键盘隐藏
    private void hintKbTwo() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden only when there is a focused view with a window token, since
        // hideSoftInputFromWindow needs that token.
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {

            if (getActivity().getCurrentFocus().getWindowToken() != null) {

                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }

        }

    }
    @Override
    public void onStart() {
        super.onStart();
        // Records a view event under this fragment's name each time it starts.
        Statistics.getInstance().recordCustomView(getActivity(), "ReceiveAddressEditFragment");
    }
    /**
     * Handles a tap on one suggestion row, using the list the adapter was built from.
     */
    private class AddrClickLinstener implements DetailAddressHintAdapter.OnItemClickListener{
        List<AddrData> addrData;
        public AddrClickLinstener(List<AddrData> data) {
          addrData = data;
        }
        @Override
        public void onClick(int i) {
            // Joins address and title, removes "[]" and then removes the area text with its spaces
            // stripped. With area "A B C", address "ABC" and title "Mall", the field gets "Mall".
            String addr = (addrData.get(i).getAddress() + addrData.get(i).getTitle()).replace("[]", "");
            String areaStr = user_area.getText().toString().replace(" ", "");
            user_address.setText(addr.replace(areaStr, ""));
            user_address.setSelection(user_address.getText().length());
            mLat = String.valueOf(addrData.get(i).getLatitude());
            mLng = String.valueOf(addrData.get(i).getLongitude());
            // resetTips runs last, after setText has cleared isSeleted, so the suggestion request
            // scheduled by that setText has its result dropped.
            mSelAddr = addrData.get(i);
            getStreetFromAddr(mSelAddr,false);
            resetTips();
        }
    }

    /**
     * Collapses the suggestion area to zero height and sets isSeleted, so responses that arrive
     * later are ignored until the text is edited again.
     */
    public void resetTips(){
        mStreetContent.removeAllViews();
        mStreetArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        isSeleted = true;
    }
    /**
     * On save, id receives mCityId, mAddrrId is 0 for a new address, and latlng is mLng + "," +
     * mLat. If neither was set, that reads "null,null".
     */
    public interface ReceiveAddressEditFragmentDelegate {
        void onAddressEditFragmentSaveBtnClicked(String name, String phone, String street, int streetId, String number, String door_addr, int id, int mAddrrId, boolean defult, String latlng, int position);
    }
}
