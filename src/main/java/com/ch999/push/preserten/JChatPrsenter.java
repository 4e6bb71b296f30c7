/*
 * Acts as the presenter between chat views and JChatControl: it routes queue joins, message sends,
 * history loads, ratings, product info and order lists to a backend call and passes each
 * asynchronous result back to a view. The chatType field picks the path, where 0 is the PC queue,
 * 1 is the personal buyer/seller flow driven by DirectData, and 2 is the repair staff queue. State
 * left by setters or earlier callbacks is read by later calls, such as the queue id, staff id,
 * dialog data and buyer/seller role. A queue join or setDirectData therefore has to come before
 * sending on those paths. Each constructor binds one kind of view, and the order and watch-record
 * views are used only by myOrderList and watchRecordList.
 */
package com.ch999.push.preserten;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonModel.DirectData;
import com.ch999.push.mode.ProChatData;
import com.ch999.jishi.data.Result;
import com.ch999.push.common.type.MsgType;
import com.ch999.push.mode.JChatCacheOperation;
import com.ch999.push.mode.JChatControl;
import com.ch999.push.mode.bean.JChatData;
import com.ch999.push.mode.bean.MyOrderData;
import com.ch999.push.mode.bean.SendResponeEntity;
import com.ch999.push.mode.bean.StaffQueryEntity;
import com.ch999.push.mode.bean.TipBean;
import com.ch999.push.view.IJChatDataView;
import com.ch999.push.view.IJChatView;
import com.ch999.util.BaseInfo;
import com.ch999.util.ImageData;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;

import config.API;
import config.PreferencesProcess;

import java.util.List;

/**
 * Callbacks overwrite mQuereID, mStaffQueryEntity and mRole_identification, while the public
 * setters fill the other ids before a request reads them.
 */
public class JChatPrsenter implements IChatPrsenter {
    private Context mContext;
    public String mPPid;//平台Id
    /**
     * Queue id of the current session, set by setQuereID or by the queue-join callbacks and read
     * by staff and PC sends, comment posting and read marking.
     */
    public String mQuereID;
    /**
     * Staff id passed to the repair queue join and to PC message sends.
     */
    public String mStaffDI;
    /**
     * Dialog key copied from DirectData in setDirectData.
     */
    public String mDialogKey;
    /**
     * Id of the logged-in user, read from BaseInfo only in the IJChatView constructor;
     * setDirectData compares against it.
     */
    private String mUserId;
    /**
     * Order id sent when joining the repair staff queue.
     */
    public String mOrderID;
    public int stffType;
    public int chatType = 0;//0.PC 1.APP 2.维修
    //聊天视图控制器
    private IJChatView mChatView;
    //数据控制器
    private JChatControl mJchatContral;
    //维修的直达数据实体
    private StaffQueryEntity mStaffQueryEntity;
    //身份类型 1.买家 2.卖家
    private Integer mRole_identification = 0;

    /**
     * Receives myOrderList results and is set only by the PushMyOrder constructor.
     */
    private PushOrderConnector.PushMyOrder orderView;

    /**
     * Receives watchRecordList results and is set only by the OrderWatchRecorder constructor.
     */
    private PushOrderConnector.OrderWatchRecorder watchRecorderView;

    /**
     * Binds a watch-record view but leaves the chat view and user id unset; watchRecordList is the
     * method that uses the view given here.
     */
    public JChatPrsenter(Context context, PushOrderConnector.OrderWatchRecorder view) {
        mContext = context;
        mJchatContral = new JChatControl(context);
        watchRecorderView = view;
    }


    /**
     * Binds an order view but leaves the chat view and user id unset; myOrderList is the method
     * that uses the view given here.
     */
    public JChatPrsenter(Context context, PushOrderConnector.PushMyOrder view) {
        mContext = context;
        mJchatContral = new JChatControl(context);
        orderView = view;
    }

    /**
     * Binds the chat view and reads the current user id, which the role check in setDirectData
     * needs.
     */
    public JChatPrsenter(Context context, IJChatView iJChatView) {
        //初始化数据
        mContext = context;
        mChatView = iJChatView;
        mJchatContral = new JChatControl(context);
        mUserId = BaseInfo.getInstance(context).getInfo().getUserId();
    }


    public void setPPid(String PPid) {
        this.mPPid = PPid;
    }

    public void setQuereID(String quereID) {
        this.mQuereID = quereID;
    }


    public void setStaffDI(String staffDI) {
        this.mStaffDI = staffDI;
    }

    public String getStaffID() {
        return mStaffDI;
    }

    public void setOrderID(String orderID) {
        mOrderID = orderID;
    }

    public int getStffType() {
        return stffType;
    }

    public void setStffType(int stffType) {
        this.stffType = stffType;
    }

    /**
     * Stores the value into chatType despite the parameter name; 0, 1 and 2 pick the PC, personal
     * and repair paths in sendMessage, and addMessageQuery and getChatCustomerRecord also branch
     * on it.
     */
    public void setChatType(int staffType) {
        this.chatType = staffType;
    }

    public int getChatType() {
        return this.chatType;
    }


    /**
     * Returns the entity from the last successful repair queue join, or null before one has
     * succeeded.
     */
    public StaffQueryEntity getStaffQueryEntity() {
        return mStaffQueryEntity;
    }

    /**
     * Sets the role directly; a later setDirectData or successful getSellProductInfo replaces it
     * again.
     */
    public void setRole_identification(Integer role_identification) {
        this.mRole_identification = role_identification;
    }

    /**
     * Requires the IJChatView constructor to have set mUserId. Keeps the DirectData for personal
     * sends and decides the role: role 2 (seller) when the dialog's user id as text matches the
     * current user, otherwise role 1 (buyer).
     */
    public void setDirectData(DirectData directData) {
        this.directData = directData;
        mDialogKey = directData.getDialogKey();
        // Example: current user "1024" and getUserid 1024 gives "1024", which matches, so the role
        // becomes 2.
        if (mUserId.equals("" + directData.getUserid())) {
            //当前用户自身是合法的卖方
            mRole_identification = 2;
        } else {
            mRole_identification = 1;
        }

    }

    public String getQuereID() {
        return mQuereID;
    }

    public String getDialogKey() {
        return mDialogKey;
    }

    //=== 聊天相关接口 ====
    //===========================================================================
    //加入客服排队
    public void addMessageQuery() {
        // chatType 1 and any other value do nothing here.
        if (chatType == 0) {
            addPcCustomMsgQuery();
        } else if (chatType == 2) {
            //如果是维修的话
            addOACustomMsgQuery();
        }
    }

    //OA的排队
    private void addOACustomMsgQuery() {
        // On success the returned entity replaces the stored one, and its queue id as text becomes
        // mQuereID before the view is told; failures reach no view callback.
        mJchatContral.addStaffQuery(mOrderID, mStaffDI, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mStaffQueryEntity = (StaffQueryEntity) response;
                mQuereID = "" + mStaffQueryEntity.getQueueID();
                mChatView.onAddQuerySuccess(mStaffQueryEntity);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    //PC的方式
    private void addPcCustomMsgQuery() {
        mJchatContral.AddQueue(mPPid, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                // The Data field is read as text and parsed as JSON a second time to reach
                // QueueID; for example, Data holding {"QueueID":57} gives mQuereID "57". A missing
                // QueueID yields null, which the concatenation turns into the text "null". The
                // view gets no success callback here.
                if (mChatView instanceof IJChatView) {
                    JSONObject dataJson = JSON.parseObject(response.toString());
                    String QueueID = JSON.parseObject(dataJson.getString("Data")).getString("QueueID");
                    mQuereID = "" + QueueID;
                }
            }

            @Override
            public void onFail(String error) {
                if (mChatView instanceof IJChatView) {
                    mChatView.onAddQueryFail(error);
                }
            }
        });
    }

    //发送消息JChat
    public void sendMessage(String msg, int msgType, ImageData imageData, String locMsgID) {
        // Dispatches on chatType, and any value other than 0, 1 or 2 sends nothing and fires no
        // callback. imageData is passed on only to the personal path.
        if (chatType == 0) {
            //PC端消息发送
            sendPcMessage(msg, msgType, locMsgID);

        } else if (chatType == 2) {
            //走维修发送流程
            sendStaffMessage(msg, msgType, locMsgID);
        } else if (chatType == 1) {
            //走个人发送流程
            sendUsreMessage(msg, msgType, imageData, locMsgID);
        }

    }

    /**
     * The upload runs first. Its response text becomes the message body sent as an image through
     * sendMessage.
     */
    public void sendImg(ImageData imageData, String locMsgID) {
        mJchatContral.uploadimg(imageData, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                // The instanceof test is false when no chat view was bound, so an instance built
                // by the order constructors uploads but never sends.
                if (mChatView instanceof IJChatView) {
                    sendMessage(response.toString(), MsgType.IMAG, imageData, locMsgID);
                }
            }

            @Override
            public void onFail(String error) {
                if (mChatView instanceof IJChatView) {
                    // The error text fills both the error and content arguments, and locMsgID
                    // still lets the view mark the pending image.
                    mChatView.sendMsgFail(error.toString(), error, locMsgID);
                }
            }
        });
    }

    //==========================================================================

    public void sendAudio(String andiourl, int audiotime, String locMsgID) {
        // Uploaded audio is sent with the audio type. On success the message is sent without the
        // view check done for images.
        mJchatContral.upAudioFile(audiotime, andiourl, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                sendMessage(response.toString(), MsgType.AUDIO, null, locMsgID);
            }

            @Override
            public void onFail(String error) {
                if (mChatView instanceof IJChatView) {
                    // Here the local audio path, not the error, is passed as the failed content.
                    mChatView.sendMsgFail(error, andiourl, locMsgID);
                }
            }
        });
    }

    //==========================================================================
    //维修消息发送
    private void sendStaffMessage(final String msg, int msgtype, final String locMsgID) {
        // Sends through the repair queue, so mQuereID must already hold the id from
        // addMessageQuery or setQuereID. The reply is cast to SendResponeEntity and paired with
        // locMsgID so the view can match it to the pending message.
        mJchatContral.SendStaffMessage(mQuereID, msg, msgtype, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                if (mChatView instanceof IJChatView) {
                    SendResponeEntity responeEntity = (SendResponeEntity) response;
                    mChatView.sendMsgSuccess(locMsgID, msg, responeEntity);
                }
            }

            @Override
            public void onFail(String error) {
                if (mChatView instanceof IJChatView) {
                    mChatView.sendMsgFail(error.toString(), msg, locMsgID);
                }
                // onFail runs after sendMsgFail, so the view is told of one send failure through
                // both callbacks.
                mChatView.onFail(error.toString());
            }
        });
    }

    //PC消息发送
    private void sendPcMessage(final String msg, int msgType, final String locMsgID) {

        // PC sends need both the staff id and the queue id, and the reply is handled as on the
        // repair path.
        mJchatContral.SendMessage(mStaffDI, mQuereID, msg, msgType, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                if (mChatView instanceof IJChatView) {
                    SendResponeEntity responeEntity = (SendResponeEntity) response;
                    mChatView.sendMsgSuccess(locMsgID, msg, responeEntity);
                }
            }

            @Override
            public void onFail(String error) {
                if (mChatView instanceof IJChatView) {
                    mChatView.sendMsgFail(error.toString(), msg, locMsgID);
                }
                mChatView.onFail(error.toString());
            }
        });
    }

    //=============================================================================
    //获取历史聊天记录
    public void getChatCustomerRecord(final int currentPage, String staffid) {
        // Any chatType other than 0, including the personal type 1, loads repair staff history
        // with the given staff id.
        if (chatType == 0)
            getPcCustomerRecord(currentPage);
        else
            getStaffCustomerRecord(currentPage, staffid);
    }

    //维修历史消息记录获取
    private void getStaffCustomerRecord(final int currentPage, String StaffID) {
        // The loading state is shown before the request and hidden in both callbacks. The success
        // branch casts the view to IJChatDataView without a check, so views on this path must
        // implement it. The page number is passed back so the view can tell the first page from
        // later ones.
        mChatView.onLoading();
        if (currentPage == 1) {
            if (mQuereID == null) {
            }
        }
        mJchatContral.GetStaffChatCustomerRecord(currentPage, StaffID, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mChatView.hideLoningDialog();
                ((IJChatDataView) mChatView).getChatCustomerRecordSuccess(response, currentPage);
            }

            @Override
            public void onFail(String error) {
                mChatView.hideLoningDialog();
                mChatView.onFail(error.toString());

            }
        });

    }

    //PC端历史消息记录获取
    private void getPcCustomerRecord(final int currentPage) {
        mChatView.onLoading();
        // Loads PC history by page only, without a staff id.
        mJchatContral.ChatCustomerRecord(currentPage, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                // On success the loading dialog is hidden only when the view is an
                // IJChatDataView.
                if (mChatView instanceof IJChatDataView) {
                    mChatView.hideLoningDialog();
                    ((IJChatDataView) mChatView).getChatCustomerRecordSuccess(response, currentPage);
                    if (currentPage == 1) {
                    }
                }
            }

            @Override
            public void onFail(String error) {
                mChatView.hideLoningDialog();
                mChatView.onFail(error.toString());
            }
        });
    }


    //=============================================================================

    /**
     * 提交评论
     */
    public void postAddComment(String dialogid, String StaffID, String ServiceAttitude, String VisitEvaluat, String AfterEvaluate) {
        // The comment is tied to the queue id in mQuereID, together with the staff id and the
        // three rating texts.
        mJchatContral.AddComment(mQuereID, StaffID, ServiceAttitude, VisitEvaluat, AfterEvaluate, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                if (mChatView instanceof IJChatView) {
                    mChatView.psotCommentSuccess(response.toString());
                }

            }

            @Override
            public void onFail(String error) {
                // A failure both shows a short toast with the error and passes it to the view.
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                mChatView.onFail(error.toString());
            }
        });
    }

    //获取评价标签
    public void getEvaluateInfo() {
        // Evaluation tags reach the view only when it implements IJChatDataView, while failures go
        // to onFail for any view.
        mJchatContral.GetAppEvaluateTag(new DataResponse() {
            @Override
            public void onSucc(Object response) {
                if (mChatView instanceof IJChatDataView) {
                    ((IJChatDataView) mChatView).getEvaluateInfoSuccess(response);
                }
            }

            @Override
            public void onFail(String error) {
                mChatView.onFail(error.toString());
            }
        });
    }


    //======================================================

    //1.获取交易商品信息
    public void getSellProductInfo(Context context, int productid) {
        // Only a ProChatData response is handled; any other type is logged as a conversion error
        // and the view is not called.
        mJchatContral.GetSellProductInfo(context, productid, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                if (response instanceof ProChatData) {
                    ProChatData proChatData = (ProChatData) response;
                    // The role is refreshed only when the view implements IJChatDataView. It is 2
                    // (seller) when the seller id equals the user id stored in preferences, parsed
                    // as an int, otherwise 1. Example: seller 88 with stored "88" gives role 2. A
                    // stored id that isn't a number makes parseInt throw.
                    if (mChatView instanceof IJChatDataView) {

                        //身份类型 1.买家 2.卖家
                        if (proChatData.getSellerId() == Integer.parseInt(PreferencesProcess.preGetUserid(mContext))) {
                            //当前用户自身是合法的卖方
                            mRole_identification = 2;
                        } else {
                            mRole_identification = 1;
                        }

                        ((IJChatDataView) mChatView).getSellProductInfoSuccess(proChatData);
                        mChatView.onSucc("2313");
                    }
                } else {
                    Logs.Error("类型转换错误");
                }
            }

            @Override
            public void onFail(String error) {
                // The view receives the fixed key below instead of the server's error text.
                mChatView.onFail(FAIL_TYPE_GETSELLPRODUCTINFO);
            }
        });
    }

    /**
     * Fixed failure key given to onFail by getSellProductInfo; a view can compare the argument
     * with it to recognise this failure.
     */
    public final static String FAIL_TYPE_GETSELLPRODUCTINFO = "GetSellProductInfo_fail";

    //2.获取聊天记录
    public void getChatUserRecord(Context context, int RoleIdentification, String ProductId, int ToUserid, String DialogKey, final int currentPage) {
        //模糊化进度对话框
        mChatView.onLoading();
        // On the first page with a dialog key, cached messages for that dialog are shown at once.
        // The network request still runs, so page 1 can reach the view twice, first from the cache
        // and then from the server.
        if (currentPage == 1 && !TextUtils.isEmpty(DialogKey)) {
            //读缓存取聊天列表
            List<JChatData> chatDatas = JChatCacheOperation.getInstance().getAllPersonalChatMessage(DialogKey);
            if (chatDatas.size() > 0) {
                if (mChatView instanceof IJChatDataView) {
                    ((IJChatDataView) mChatView).getChatUserRecordScuccess(chatDatas, currentPage);
                }
            }
        }
        // The role sent is mRole_identification, as last set by setDirectData,
        // setRole_identification or getSellProductInfo.
        mJchatContral.GetChatUserRecord(context, mRole_identification, ProductId, ToUserid, DialogKey, currentPage, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                mChatView.hideLoningDialog();
                if (mChatView instanceof IJChatDataView) {
                    ((IJChatDataView) mChatView).getChatUserRecordScuccess(response, currentPage);
                }
                if (currentPage == 1) {
                }
            }

            @Override
            public void onFail(String error) {
                // A failure only hides the loading dialog and sends no error callback to the view.
                mChatView.hideLoningDialog();
            }
        });
    }

    //=============================================================================
    //个人消息发送
    public void sendUsreMessage(final String msg, int msgType, final ImageData imageData, final String locMsgID) {
        // Reads the product id, chat partner id and dialog key from directData, so setDirectData
        // must run first. The role and the optional imageData are sent with the text.
        mJchatContral.PostMsgES(mRole_identification,
                directData.getProductid(), directData.getChatUserid(),
                msg, msgType, directData.getDialogKey(), imageData, new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        if (mChatView instanceof IJChatView) {
                            SendResponeEntity responeEntity = (SendResponeEntity) response;
                            mChatView.sendMsgSuccess(locMsgID, msg, responeEntity);
                        }
                        // onSucc also gets the raw response after sendMsgSuccess, whatever the
                        // view type.
                        mChatView.onSucc(response);
                    }

                    @Override
                    public void onFail(String error) {
                        if (mChatView instanceof IJChatView) {
                            mChatView.sendMsgFail(error, msg, locMsgID);
                        }
                        mChatView.onFail(error.toString());
                    }
                });

    }

    //获取订单提醒 GetWarnInfo
    public void GetWarnInfo() {
        // The response is cast to TipBean, and its picture and text go to the view only when it
        // implements IJChatDataView.
        mJchatContral.GetWarnInfo(new DataResponse() {
            @Override
            public void onSucc(Object response) {
                TipBean tipBean = (TipBean) response;
                if (mChatView instanceof IJChatDataView) {
                    ((IJChatDataView) mChatView).GetWarnInfo(tipBean.TipPic, tipBean.Tip);
                }
            }

            @Override
            public void onFail(String error) {
                mChatView.onFail(error);
            }
        });


    }

    /**
     * DirectData for the personal chat, set by setDirectData and read by sendUsreMessage.
     */
    private DirectData directData;

    //判断是否处于买卖双方禁止通行证列表
    public void CheckUserIsInBlackList() {
        // Calls the server directly instead of through JChatControl, with the user's sign ticket
        // sent as the token.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(mContext).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "CheckUserIsInBlackList", params, new TextHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Result result = Result.Resultparse(response);
                // IsInBlackList and Tip are read from the top level of the reply only when Result
                // reports success. Failed results and network errors reach the view through no
                // callback.
                if (result.isSucc()) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    mChatView.getBlackInfo(jsonObject.getBoolean("IsInBlackList"), jsonObject.getString("Tip"));
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });

    }

    /**
     * 设置消息为已读
     */
    @Override
    public void SetMsgRead(String userId, String staffID) {
        // Marks the conversation between the user and the staff member as read, and ignores both
        // outcomes.
        mJchatContral.SetMsgRead(userId, staffID, new DataResponse() {
            @Override
            public void onSucc(Object response) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }


    /**
     * 设置消息是否已读
     *
     * @param msgLocID 消息本地ID
     */
    @Override
    public void SetMsgIsRead(String msgLocID) {
        // Marks one message, by its local id, within the current queue id; no result is reported.
        mJchatContral.SetMsgIsRead(mQuereID, msgLocID);
    }

    public void myOrderList(Context context) {
        mJchatContral.getMyOrderList(context, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                // The reply is parsed twice: fastjson reads the stats flag, and only when it is 1
                // does Gson map the whole text to MyOrderData. Otherwise the msg field is passed
                // to onFail.
                JSONObject json = JSON.parseObject(data.toString());
                if (json.getInteger("stats") == 1) {
                    MyOrderData orderData = new Gson().fromJson(data.toString(), MyOrderData.class);
                    orderView.onSucc(orderData);
                } else {
                    orderView.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFail(String error) {
                orderView.onFail(error);
            }
        });
    }

    public void watchRecordList(Context context) {
        // Passes data and errors to the watch-record view unchanged.
        mJchatContral.getWatchRecordList(context, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                watchRecorderView.onSucc(data);
            }

            @Override
            public void onFail(String error) {
                watchRecorderView.onFail(error);
            }
        });
    }
}
