package com.music.base.ui.app.main.widget;

/**
 * Identifies menu rows apart from their activity class, because one class can back several rows,
 * as MyActivity does for UserInfoActivity and MyMusicActivity.
 */
public enum MenuType {
    UserInfoActivity, 
    
    /** MC. */
    MusicClubActivity, 
    /** Fuse. */
    FuseActivity, 
    /** Music home. */
    MusicHomeActivity, 
    /** DiscoveryPlaylist. */
    DiscoveryPlaylistActivity, 
    /** GenresActivity. */
    GenresActivity, 
    /** Hum search. */
    HumSearchActivity, 
    
    /** MyMusic. */
    MyMusicActivity, 
    /** RBT. */
    RbtActivity, 
    
    /** Setting. */
    SettingActivity, 
    /** Share. */
    ShareActivity, 
    
    /** SNS visit. */
    SNSVisitActivity,

    /** for radio. */
    ThridRadioActivity,

    /**setRingBackShowActivity.*/
 	SetRingBackShowActivity,
	
	VoucherActivity,
	PointsActivity,
	MessageActivity
}
