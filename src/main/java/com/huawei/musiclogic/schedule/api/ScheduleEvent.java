package com.huawei.musiclogic.schedule.api;

/**
 * Events a Scheduler forwards to its single listener through dispatchEvent; the *Finish, *Fail and
 * *Send events name the outcome an account command reports to its callback.
 */
public enum ScheduleEvent {
	AppStartup,
	LoginSuccess,
	LogoutFinish,
	BindSuccess,
	CacheMusicDelete,
	CacheMusicClear, 
	AddUserScore,
	GetUserProfileFinish, GetUserProfileFail,
	PhoneBindSend, PhoneBindFinish, PhoneBindFail,
	PhoneValidateSend, PhoneValidateFinish, PhoneValidateFail,
	UnbindFinish, UnbindFail,
	CheckPswFinish, CheckPswFail,
	QueryAccountsByContentFinish, QueryAccountsByContentFail,
	QueryAssetsNumFinish, QueryAssetsNumFail,
	SecondaryConfirmFinish, SecondaryConfirmFail,
	ScoreSignInFinish, ScoreSignInFail,
	DrawLotteryFinish, DrawLotteryFail,
	QueryScoreLogFinish, QueryScoreLogFail,
	ExchangeCommodityFinish, ExchangeCommodityFail,
	BatchQueryCommodityFinish, BatchQueryCommodityFail,
	QueryNoticeMsgFinish, QueryNoticeMsgFail,
	QueryNoticeListFinish, QueryNoticeListFail,
	GetPushMsgFinish, GetPushMsgFail
}
