/*
 * Exposes MineService endpoints as LiveData of Resource values. Each request method builds a fresh
 * NetworkResource whose createCall calls the MineService method of the same name with the method's
 * arguments, and whose saveCallResult is empty. Every call therefore returns its own LiveData,
 * independent of earlier calls. addInvoice is the only method that reshapes its input, packing ten
 * strings into an InvoiceRequest. The service can be replaced through setMineService.
 */
package com.dalranix.three.repo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.BankNameBean;
import com.dalranix.three.repo.api.ConsumptionRankingBean;
import com.dalranix.three.repo.api.DeliveryOrderBean;
import com.dalranix.three.repo.api.EditDefaultValRequestBean;
import com.dalranix.three.repo.api.EmployeeBean;
import com.dalranix.three.repo.api.ExchangeCouponBean;
import com.dalranix.three.repo.api.InvoiceRequest;
import com.dalranix.three.repo.api.MaxLengthsBean;
import com.dalranix.three.repo.api.MessageBean;
import com.dalranix.three.repo.api.MineService;
import com.dalranix.three.repo.api.MineSignInfoBean;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.repo.api.PointsDetailsBean;
import com.dalranix.three.repo.api.RechargeRecordEntity;
import com.dalranix.three.repo.api.Result;
import com.dalranix.three.repo.api.TradingRecordEntity;
import com.dalranix.three.repo.api.WalletBean;
import com.dalranix.three.repo.api.WalletStatisticsBean;
import com.dalranix.three.utils.AppExecutors;
import com.dalranix.three.vo.Resource;

import java.util.List;

/**
 * Wraps each MineService endpoint in a NetworkResource. Nothing is cached locally.
 */
public class MineRepository {

    /**
     * Final and shared by every resource this repository builds.
     */
    private final AppExecutors appExecutors;
    /**
     * Not final. createCall reads this field when it runs, so a service set through setMineService
     * reaches resources whose call has not been made yet.
     */
    private MineService mineService;

    public MineRepository(MineService mineService, AppExecutors appExecutors) {
        this.mineService = mineService;
        this.appExecutors = appExecutors;
    }

    public void setMineService(MineService mineService) {
        this.mineService = mineService;
    }

    /**
     * 最大车型
     */
    public LiveData<Resource<MaxLengthsBean>> getMaxLengths() {
        // Takes no arguments. Every call still builds a new resource, so a reload means calling
        // again and observing the new LiveData.
        return new NetworkResource<MaxLengthsBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<MaxLengthsBean>> createCall() {
                return mineService.getMaxLengths();
            }

            @Override
            protected void saveCallResult(@NonNull MaxLengthsBean item) {

            }
        }.asLiveData();
    }

    /**
     * 保存发票信息
     */
    public LiveData<Resource<String>> addInvoice(String enterpriseName, String taxpayerIdentificationNumber,
                                                 String address, String tel, String bankName,
                                                 String bankAccount, String postalAddress, String region,
                                                 String bankCode, String enterpriseId) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // The InvoiceRequest is built inside createCall, so it is made only when the call
                // runs. The ten arguments go to its constructor in the order they are received, so
                // the two parameter lists must stay in the same order.
                return mineService.addInvoice(new InvoiceRequest(enterpriseName, taxpayerIdentificationNumber,
                        address, tel, bankName, bankAccount, postalAddress, region, bankCode, enterpriseId));
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 发票信息
     */
    public LiveData<Resource<InvoiceRequest>> getInvoiceInfo() {
        return new NetworkResource<InvoiceRequest>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<InvoiceRequest>> createCall() {
                // The reply type is the InvoiceRequest that addInvoice sends, so saved invoice
                // data comes back in the shape it was written.
                return mineService.getInvoiceInfo();
            }

            @Override
            protected void saveCallResult(@NonNull InvoiceRequest item) {

            }
        }.asLiveData();
    }

    /**
     * 开户银行支行名称
     */
    public LiveData<Resource<BankNameBean>> getBankNameList(String keyword) {
        return new NetworkResource<BankNameBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<BankNameBean>> createCall() {
                // The keyword is passed as given. Nothing here trims it or checks it for empty, so
                // an empty keyword reaches the service unchanged.
                return mineService.getBankNameList(keyword);
            }

            @Override
            protected void saveCallResult(@NonNull BankNameBean item) {

            }
        }.asLiveData();
    }

    /**
     * 我的员工
     */
    public LiveData<Resource<List<EmployeeBean>>> getEmployeeList() {
        return new NetworkResource<List<EmployeeBean>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<EmployeeBean>>> createCall() {
                // The list comes back whole, with no paging arguments.
                return mineService.getEmployeeList();
            }

            @Override
            protected void saveCallResult(@NonNull List<EmployeeBean> item) {

            }
        }.asLiveData();
    }

    /**
     * 箱型参数默认值
     */
    public LiveData<Resource<EditDefaultValRequestBean>> getDefaultVal() {
        return new NetworkResource<EditDefaultValRequestBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<EditDefaultValRequestBean>> createCall() {
                // getDefaultVal and editDefaultVal share EditDefaultValRequestBean, so a value
                // that has been read can be edited and sent back as the same object.
                return mineService.getDefaultVal();
            }

            @Override
            protected void saveCallResult(@NonNull EditDefaultValRequestBean item) {

            }
        }.asLiveData();
    }

    /**
     * 保存箱型参数默认值
     */
    public LiveData<Resource<String>> editDefaultVal(EditDefaultValRequestBean request) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // The request object is forwarded unchanged; nothing here validates its values.
                return mineService.editDefaultVal(request);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 送货单列表
     */
    public LiveData<Resource<DeliveryOrderBean.DeliveryOrderListBean>> getDeliveryOrderList() {
        return new NetworkResource<DeliveryOrderBean.DeliveryOrderListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<DeliveryOrderBean.DeliveryOrderListBean>> createCall() {
                // The reply is the nested list type of DeliveryOrderBean, not DeliveryOrderBean
                // itself.
                return mineService.getDeliveryOrderList();
            }

            @Override
            protected void saveCallResult(@NonNull DeliveryOrderBean.DeliveryOrderListBean item) {

            }
        }.asLiveData();
    }

    /**
     * 收货地址列表
     */
    public LiveData<Resource<AddressListBean>> getAddressList() {
        return new NetworkResource<AddressListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<AddressListBean>> createCall() {
                // saveAddress and deleteAddress answer with plain strings, so callers refresh by
                // calling this method again.
                return mineService.getAddressList();
            }

            @Override
            protected void saveCallResult(@NonNull AddressListBean item) {

            }
        }.asLiveData();
    }

    /**
     * 新建或修改收货地址（无addressId为新建）
     */
    public LiveData<Resource<String>> saveAddress(AddressListBean.AddressBean address) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // One endpoint serves both create and update. The address object is passed as is;
                // whether it carries an addressId is not checked here.
                return mineService.saveAddress(address);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 删除收货地址
     */
    public LiveData<Resource<String>> deleteAddress(String addressId) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // Only the id is sent, so no address object is needed for a delete.
                return mineService.deleteAddress(addressId);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 积分与签到信息
     */
    public LiveData<Resource<MineSignInfoBean>> getSignInfo() {
        return new NetworkResource<MineSignInfoBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<MineSignInfoBean>> createCall() {
                // The reply is passed through whole; nothing here splits the points part from the
                // sign-in part.
                return mineService.getSignInfo();
            }

            @Override
            protected void saveCallResult(@NonNull MineSignInfoBean item) {

            }
        }.asLiveData();
    }

    /**
     * 积分明细
     */
    public LiveData<Resource<PointsDetailsBean>> getPointsDetails(int page, int size, String startTradeTime, String endTradeTime, String type) {
        return new NetworkResource<PointsDetailsBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<PointsDetailsBean>> createCall() {
                // page, size, both dates and type reach the service exactly as given. Nothing here
                // checks a range or a format, so callers must pass values the service accepts.
                return mineService.getPointsDetails(page, size, startTradeTime, endTradeTime, type);
            }

            @Override
            protected void saveCallResult(@NonNull PointsDetailsBean item) {

            }
        }.asLiveData();
    }

    /**
     * 积分兑换记录
     */
    public LiveData<Resource<ExchangeCouponBean>> getExchangeRecord() {
        return new NetworkResource<ExchangeCouponBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<ExchangeCouponBean>> createCall() {
                // Takes no paging or date filters, unlike getPointsDetails.
                return mineService.getExchangeRecord();
            }

            @Override
            protected void saveCallResult(@NonNull ExchangeCouponBean item) {

            }
        }.asLiveData();
    }

    /**
     * 钱包账户信息
     */
    public LiveData<Resource<WalletBean>> getWalletInfo() {
        return new NetworkResource<WalletBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<WalletBean>> createCall() {
                // The reply is passed through as a single WalletBean; nothing here computes a
                // balance.
                return mineService.getWalletInfo();
            }

            @Override
            protected void saveCallResult(@NonNull WalletBean item) {

            }
        }.asLiveData();
    }

    /**
     * 月度消费排行
     */
    public LiveData<Resource<List<ConsumptionRankingBean>>> getConsumptionRanking(String month, int page, int size) {
        return new NetworkResource<List<ConsumptionRankingBean>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<ConsumptionRankingBean>>> createCall() {
                // Uses the same page and size arguments as getPointsDetails, with month passed as
                // a string and not parsed here.
                return mineService.getConsumptionRanking(month, page, size);
            }

            @Override
            protected void saveCallResult(@NonNull List<ConsumptionRankingBean> item) {

            }
        }.asLiveData();
    }

    /**
     * 月度消费统计表格地址
     */
    public LiveData<Resource<String>> getConsumptionExcel(String month) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // Takes the same month string as getConsumptionRanking, so the two can be driven
                // by one month selection.
                return mineService.getConsumptionExcel(month);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 钱包月度统计
     */
    public LiveData<Resource<List<WalletStatisticsBean>>> getWalletStatistics(String month) {
        return new NetworkResource<List<WalletStatisticsBean>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<WalletStatisticsBean>>> createCall() {
                // Takes a month only; there are no paging arguments, and the whole list comes back
                // at once.
                return mineService.getWalletStatistics(month);
            }

            @Override
            protected void saveCallResult(@NonNull List<WalletStatisticsBean> item) {

            }
        }.asLiveData();
    }

    /**
     * 交易记录（按月分组，itemType 0 为月份汇总，1 为该月记录）
     */
    public LiveData<Resource<List<TradingRecordEntity>>> getTradingRecord(String materialCode, String beginDate, String endDate) {
        return new NetworkResource<List<TradingRecordEntity>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<TradingRecordEntity>>> createCall() {
                // The month grouping described above arrives already built in the reply list; this
                // method does not group or sort.
                return mineService.getTradingRecord(materialCode, beginDate, endDate);
            }

            @Override
            protected void saveCallResult(@NonNull List<TradingRecordEntity> item) {

            }
        }.asLiveData();
    }

    /**
     * 充值记录（按月分组，itemType 0 为月份汇总，1 为该月记录）
     */
    public LiveData<Resource<List<RechargeRecordEntity>>> getRechargeRecord(int advanceAccountId) {
        return new NetworkResource<List<RechargeRecordEntity>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<RechargeRecordEntity>>> createCall() {
                // advanceAccountId is an int, unlike the string ids used elsewhere in this class.
                return mineService.getRechargeRecord(advanceAccountId);
            }

            @Override
            protected void saveCallResult(@NonNull List<RechargeRecordEntity> item) {

            }
        }.asLiveData();
    }

    /**
     * 透支待还款订单
     */
    public LiveData<Resource<OrderListBean>> getRepaymentOrders(String sellerEnterpriseId) {
        return new NetworkResource<OrderListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<OrderListBean>> createCall() {
                // The seller enterprise id is forwarded unchanged. The reply reuses OrderListBean,
                // the same type as the order lists.
                return mineService.getRepaymentOrders(sellerEnterpriseId);
            }

            @Override
            protected void saveCallResult(@NonNull OrderListBean item) {

            }
        }.asLiveData();
    }

    /**
     * 消息列表
     */
    public LiveData<Resource<MessageBean>> getMessageList() {
        return new NetworkResource<MessageBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<MessageBean>> createCall() {
                // Takes no paging arguments, so the whole list comes back in one reply.
                return mineService.getMessageList();
            }

            @Override
            protected void saveCallResult(@NonNull MessageBean item) {

            }
        }.asLiveData();
    }

    /**
     * 消息标记已读
     */
    public LiveData<Resource<String>> readMessage(String msgId) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // Each mark is its own request, so marking several messages means one call per id.
                return mineService.readMessage(msgId);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 订单消息详情
     */
    public LiveData<Resource<MessageBean.MessageItem>> getOrderMessageDetail(String objId) {
        return new NetworkResource<MessageBean.MessageItem>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<MessageBean.MessageItem>> createCall() {
                // The reply is a single MessageBean.MessageItem, the item type nested in the
                // MessageBean reply of getMessageList.
                return mineService.getOrderMessageDetail(objId);
            }

            @Override
            protected void saveCallResult(@NonNull MessageBean.MessageItem item) {

            }
        }.asLiveData();
    }
}
