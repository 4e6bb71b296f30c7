/*
 * Shows a star-rating screen where the user scores a customer-service agent, picks reason tags and
 * writes feedback. Changing the star count rebuilds a two-column tag grid from the tag groups
 * loaded through ChatRepository, using the low-rating list for one or two stars and the
 * high-rating list otherwise. The selected grid positions live in the adapter, and the submit
 * handler turns them back into tag ids through the same star-to-list mapping. The result goes to
 * the registered OnEvalueDialogEvent, and then the fragment pops itself off the back stack.
 */
package com.ch999.push.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.commonUI.UITools;
import com.ch999.push.R;
import com.ch999.push.common.mode.ChatMessageEntity;
import com.ch999.push.contract.ChatRepository;
import com.ch999.push.mode.bean.EvaluaData;
import com.ch999.cart.View.CheckableTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EvaluateFragment extends Fragment {
    private static final String ARG_PARAM1_evaluate = "listBean";
    private static final String ARG_PARAM2_user_info = "user";
    private static final String ARG_PARAM2_name = "user";
    /**
     * Tag groups indexed by star count minus one, so the entry at index 0 serves a one-star
     * rating; both list choices below rely on this order.
     */
    private List<EvaluaData> mEvaluaDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayout mLlEvaluate;

    private RatingBar mRatingBar;
    private EditText mEtCommitContent;
    private TextView mTvCommit;
    private ChatMessageEntity mChatMessageEntity;
    private TextView mTvCoustomEvalute;
    private CircleImageView mIvIcon;
    private CircleImageView mTv_evaluate_titleivIcon;
    private TextView mTvEvaluateTitle;
    private TextView mTvTitleStar;
    private TextView mTVShowDetail;
    private LayoutInflater mInflater;
    private ScrollView mScrollView;

    MDProgressDialog mMDProgressDialog;

    private String mParam1;
    private String mParam2;
    private RecyclerView mRecyclerViwe;
    private MDToolbar mMToolbar;
    /**
     * Last star count reported by the rating bar, 0 until the user rates; submit refuses to
     * proceed while it is 0.
     */
    private int mPosation;
    /**
     * Receives the submitted evaluation; submit calls it without a null check, so it must be set
     * before the user can press submit.
     */
    OnEvalueDialogEvent mOnEvalueDialogEvent;
    private ChatRepository mChatRepository;

    public void setOnEvalueEvent(OnEvalueDialogEvent evalueEvent) {
        mOnEvalueDialogEvent = evalueEvent;
    }

    public EvaluateFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the entity under the "user" key, which onCreate reads back as the user info.
     */
    public static EvaluateFragment newInstance(ChatMessageEntity param2) {
        EvaluateFragment fragment = new EvaluateFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM2_name, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setEvaluaDatas(ArrayList<EvaluaData> evaluaDatas) {
        mEvaluaDatas = evaluaDatas;
    }

    public void setChatMessageEntity(ChatMessageEntity chatMessageEntity) {
        mChatMessageEntity = chatMessageEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getParcelableArrayList returns null when the key is absent, so the list can be null
            // here; initFlowLayout checks for that before indexing.
            mEvaluaDatas = getArguments().getParcelableArrayList(ARG_PARAM1_evaluate);
            mChatMessageEntity = (ChatMessageEntity) getArguments().getSerializable(ARG_PARAM2_user_info);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflate the layout for this fragment
        View rootView = mInflater.inflate(R.layout.fragment_evaluate, container, false);
        mMDProgressDialog = new MDProgressDialog(getActivity());
        mMToolbar = (MDToolbar) rootView.findViewById(R.id.toolbar);
        mMToolbar.setBackTitle("");
        mMToolbar.setMainTitle("客服评分");
        mMToolbar.setRightTitle("");
        mIvIcon = (CircleImageView) rootView.findViewById(R.id.iv_icon);
        mTvEvaluateTitle = (TextView) rootView.findViewById(R.id.tv_evealue_title);
        mTv_evaluate_titleivIcon = (CircleImageView) rootView.findViewById(R.id.iv_icon);
        mTvCoustomEvalute = (TextView) rootView.findViewById(R.id.tv_coustom_evaluate);
        mTVShowDetail = (TextView) rootView.findViewById(R.id.tv_show_detail);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViwe);
        mRatingBar = (RatingBar) rootView.findViewById(R.id.rb_level);
        // Whole stars only, so the float passed to the listener truncates cleanly to a 1 to 5
        // index.
        mRatingBar.halfStar(false);
        mLlEvaluate = (LinearLayout) rootView.findViewById(R.id.ll_evaluate);
        mRecyclerViwe = (RecyclerView) rootView.findViewById(R.id.recyclerViwe);
        mEtCommitContent = (EditText) rootView.findViewById(R.id.ec_commit_content);
        mTvCommit = (TextView) rootView.findViewById(R.id.tv_commit);
        mTvTitleStar = (TextView) rootView.findViewById(R.id.tv_title_star);
        mScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        mTVShowDetail.setText(Html.fromHtml("您的【真实评价】将直接影响为您服务员工的绩效工资 <font color = \"#e02e2e\">查看详情 </font>"));
        mTVShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouters.open(getActivity(), "https://m.vendor.example/event/1862.html");

            }
        });

        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                initFlowLayout((int) RatingCount);
            }
        });

        mChatRepository = new ChatRepository();
        mMDProgressDialog.show();
        // The progress dialog stays up until either callback runs, which keeps the user from
        // rating before the tag groups arrive.
        mChatRepository.getAppEvaluateTag(new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mMDProgressDialog.dismiss();
                // Replaces whatever list came from the arguments or setEvaluaDatas with the
                // server's tag groups.
                mEvaluaDatas = (List<EvaluaData>) response;
            }

            @Override
            public void onFail(String error) {
                mMDProgressDialog.dismiss();
                // Without tag data the screen cannot build its grid, so it closes itself.
                popFragment();
            }
        });
        mMToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                popFragment();
            }

            @Override
            public void onRigthClick() {
                popFragment();
            }
        });

        // Submits the ids of the selected tags, the feedback text and the star level
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A star count of 0 means no rating yet; a toast asks the user to choose one and
                // nothing is sent.
                if (mPosation == 0) {
                    UITools.toastShowShort(getActivity(), "请您为客服满意度选择星级.");
                    return;
                }

                StringBuilder builder = new StringBuilder("");
                EvaluateAdapter adapter = (EvaluateAdapter) mRecyclerView.getAdapter();
                // With no adapter yet, an empty set stands in, so submit sends an empty id string
                // instead of failing.
                Set<Integer> selectententer = adapter == null ? new HashSet<Integer>() : adapter.getSelectententer();
                Logs.Error(selectententer.toString());
                for (Integer integer : selectententer) {
                    // Mirrors initFlowLayout: three or more stars map to the up list. Example: 4
                    // stars with positions {0, 2} selected read up-list items 0 and 2 of group
                    // index 3.
                    if (mPosation > 2) {
                        int title = mEvaluaDatas.get(mPosation - 1).getUpList().get(integer).getID();
                        // Each id is followed by a comma, so two tags with ids 7 and 9 produce
                        // "7,9," including the trailing comma.
                        builder.append(title + ",");
                    } else if (mPosation > 0) {
                        int title = mEvaluaDatas.get(mPosation - 1).getDownList().get(integer).getID();
                        builder.append(title + ",");
                    }
                }

                // Arguments are tag ids, feedback text, then the star count as a string, in the
                // order the interface declares.
                mOnEvalueDialogEvent.onSummitEvalue(builder.toString(), mEtCommitContent.getText().toString(), mPosation + "");
                popFragment();
            }
        });

        // Scroll to the bottom once the soft keyboard has had time to show
        mEtCommitContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The delay of 500 ms gives the keyboard time to resize the window before the
                // scroll view jumps to its end.
                v.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);
                // Returning false leaves the event unconsumed, so the EditText still gains focus
                // and opens the keyboard.
                return false;
            }
        });

        mEtCommitContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        initData();
        return rootView;
    }

    /**
     * Only runs when an entity was supplied; it shows the agent's avatar and puts the agent's name
     * into the rating prompt.
     */
    private void initData() {
        if (mChatMessageEntity != null) {
            mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float RatingCount) {
                    initFlowLayout((int) RatingCount);
                }
            });
            AsynImageUtil.display(mChatMessageEntity.getFromUserHead(), mIvIcon);
            mTvCoustomEvalute.setText(Html.fromHtml("为我的客服 <font color = \"#e02e2e\">" + mChatMessageEntity.getFromUserName() + " </font>打分"));
        }
    }

    private void popFragment() {
        // Popping is skipped unless the fragment is resumed, so a network callback or click
        // arriving after the fragment left that state has no effect.
        if (isResumed()) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Called by the rating listener; records the star count, then swaps in a fresh adapter, which
     * also clears any earlier tag selection.
     */
    public void initFlowLayout(int posation) {
        mPosation = posation;
        int i = posation - 1;

        // Returns without touching the grid when the list is null or has no group for this star
        // count; 5 stars with only four groups stops here.
        if (mEvaluaDatas == null || mEvaluaDatas.size() <= i) {
            return;
        }

        // Indices 0 and 1 (one or two stars) take the complaint texts and the down list; index 2
        // and above take the praise texts and the up list.
        if (i < 2) {
            mTvEvaluateTitle.setText("很不满意，有待改进");
            mTvTitleStar.setText("我要吐槽");

            // A star count of 0 gives index -1, which updates the texts but builds no grid.
            if (i >= 0) {
                EvaluateAdapter evaluateAdapter = new EvaluateAdapter(mEvaluaDatas.get(i).getDownList(), null);
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                mRecyclerView.setAdapter(evaluateAdapter);
            }
        } else {
            mTvTitleStar.setText("我要点赞");
            mTvEvaluateTitle.setText("常满意，超出预期");

            if (i >= 0) {
                EvaluateAdapter evaluateAdapter = new EvaluateAdapter(null, mEvaluaDatas.get(i).getUpList());
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                mRecyclerView.setAdapter(evaluateAdapter);
            }

        }

    }

    /**
     * Implemented by the host that sends the evaluation; see the submit handler for the order of
     * the arguments.
     */
    public interface OnEvalueDialogEvent {
        void onSummitEvalue(String type, String content, String posation);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public CheckableTextView mCheckableTextView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mCheckableTextView = (CheckableTextView) itemView.findViewById(R.id.checkboxtext);
        }
    }

    /**
     * Backs the tag grid with exactly one of the two lists and records the positions the user has
     * checked.
     */
    public class EvaluateAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public Set<Integer> selectententer;
        public List<EvaluaData.DownListBean> mDownData;
        public List<EvaluaData.UpListBean> mUpData;
        /**
         * True when the down list was given; every later choice of list follows this flag.
         */
        boolean isDown;

        public EvaluateAdapter(List<EvaluaData.DownListBean> downData, List<EvaluaData.UpListBean> upData) {
            selectententer = new HashSet();
            mDownData = downData;
            mUpData = upData;
            // Callers pass exactly one non-null list, and its nullness alone decides which list
            // the adapter reads.
            if (downData == null) {
                isDown = false;
            }else {
                isDown = true;
            }
        }

        public Set<Integer>getSelectententer() {
            return selectententer;
        }

        public void setSelectententer(Set<Integer> selectententer) {
            this.selectententer = selectententer;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new BaseViewHolder(mInflater.inflate(R.layout.item_evaluate_layout, null));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {

            if (isDown) {
                holder.mCheckableTextView.setText(mDownData.get(position).getTitle());
            } else {
                holder.mCheckableTextView.setText(mUpData.get(position).getTitle());
            }

            // A Boolean tag left on the view by an earlier click restores that checked state when
            // the view is bound again.
            Object tag = holder.mCheckableTextView.getTag();
            if (tag != null) {
                boolean isCheck = (boolean) tag;
                holder.mCheckableTextView.setChecked(isCheck);
            }
            holder.mCheckableTextView.setChecked(holder.mCheckableTextView.isChecked());

            // The click toggles the checkbox and adds or removes the bound position in the
            // selection set, which is what submit later reads.
            holder.mCheckableTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckableTextView mCheckableTextView = (CheckableTextView) v;
                    mCheckableTextView.setTag(mCheckableTextView.isChecked());
                    if (mCheckableTextView.isChecked()) {
                        mCheckableTextView.setChecked(false);
                        selectententer.remove(position);
                    } else {
                        mCheckableTextView.setChecked(true);
                        selectententer.add(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            // Counts only the active list, returning 0 if it is null.
            return isDown ? mDownData == null ? 0 : mDownData.size() : mUpData == null ? 0 : mUpData.size();
        }
    }

}
