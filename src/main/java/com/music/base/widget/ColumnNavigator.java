/*
 * Routes taps on home-page columns and their content tiles to the matching screen.
 * navigateToColumn maps a column's type, and for charts its view style, to a "more" screen, packs
 * the column id, name and picture URL into a Bundle and starts it through ActivityLauncher.
 * navigateToContent first reports the click through reportColumnClick, then matches the tile's
 * content id against a chain of fixed strings and starts the matching activity with an Intent. The
 * only shared state is the Context given at construction, which the column path casts to Activity.
 */
package com.music.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.ambp.ability.utils.ActivityLauncher;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.music.base.ui.account.drawlottery.DrawLotteryActivity;
import com.music.base.ui.app.club.MusicClubActivity;
import com.music.base.ui.music.detail.VideoDetailActivity;
import com.music.base.ui.music.genres.GenresActivity;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.ui.music.home.model.ViewStyle;
import com.music.base.ui.music.home.detail.HomeAlbumMoreActivity;
import com.music.base.ui.music.home.detail.HomeArtistMoreActivity;
import com.music.base.ui.music.home.detail.HomeChartMoreActivity;
import com.music.base.ui.music.home.detail.HomeMusicMoreActivity;
import com.music.base.ui.music.home.detail.HomePlaylistMoreActivity;
import com.music.base.ui.music.home.detail.HomeRadioMoreActivity;
import com.music.base.ui.music.home.detail.HomeVideoMoreActivity;
import com.music.base.ui.music.list.AlbumListActivity;
import com.music.base.ui.music.list.ChartListActivity;
import com.music.base.ui.music.list.DiscoveryPlaylistMainActvity;
import com.music.base.ui.music.list.MusicListActivity;
import com.music.base.ui.music.list.PlaylistListActivity;
import com.music.base.ui.music.list.SingerListActivity;
import com.music.base.ui.music.radio.LiveRadioActivity;
import com.music.base.ui.music.radio.RadioActivity;
import com.music.base.ui.musicshow.UGCHomeActivity;

public class ColumnNavigator {

    /**
     * Used two ways: cast to Activity for ActivityLauncher in navigateToColumn, so that path
     * throws ClassCastException unless an Activity was passed in, and used as a plain Context for
     * the Intents in navigateToContent.
     */
    private Context context;

    public ColumnNavigator(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when the column info is null or its column type maps to no ContentType.
     * Otherwise the handled types each start exactly one screen, and any other ContentType falls
     * to the default branch and opens nothing.
     */
    public void navigateToColumn(ColumnInfoEx columnInfoEx) {
        ColumnInfo info = columnInfoEx.getColumnInfo();
        if (info != null) {
            ContentType contentType = ContentType.fromId(info.getColumnType());
            if (contentType != null) {
                ViewStyle viewStyle = ViewStyle.fromValue(info.getViewType());

                // Resolved once before the switch, so every branch below receives the same three
                // base keys: id, title and picture URL.
                String imageUrl = AppTool.getPictureWebIconUrl(info.getPictureInfo());

                Bundle b = new Bundle();
                b.putString("column_key_id", info.getColumnID());
                b.putString("column_key_title", info.getColumnName());
                b.putString("column_key_picture_url", imageUrl);

                switch (contentType) {
                    case song:
                        ActivityLauncher.startActivity((Activity) context, HomeMusicMoreActivity.class, b, false);
                        break;
                    case album:
                        ActivityLauncher.startActivity((Activity) context, HomeAlbumMoreActivity.class, b, false);
                        break;
                    case singer:
                        ActivityLauncher.startActivity((Activity) context, HomeArtistMoreActivity.class, b, false);
                        break;
                    case charts:
                        // Charts shown in the abstractList style open the chart "more" screen with
                        // only the three base keys. Any other style, including a null from
                        // fromValue (== tolerates null), takes the playlist screen with list type
                        // thirdlist instead.
                        if (ViewStyle.abstractList == viewStyle) {
                            ActivityLauncher.startActivity((Activity) context, HomeChartMoreActivity.class, b, false);
                        } else {
                            b.putInt("column_key_list_type", PlayListSource.thirdlist.getValue());
                            ActivityLauncher.startActivity((Activity) context, HomePlaylistMoreActivity.class, b, false);
                        }
                        break;
                    case video:
                        ActivityLauncher.startActivity((Activity) context, HomeVideoMoreActivity.class, b, false);
                        break;
                    case radio:
                        ActivityLauncher.startActivity((Activity) context, HomeRadioMoreActivity.class, b, false);
                        break;
                    case playlist:
                        // Playlists share HomePlaylistMoreActivity with non-abstract charts. The
                        // column_key_list_type extra is the only difference between the two
                        // launches: musiclist here, thirdlist for charts.
                        b.putInt("column_key_list_type", PlayListSource.musiclist.getValue());
                        ActivityLauncher.startActivity((Activity) context, HomePlaylistMoreActivity.class, b, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Nothing happens when the content id is null. Matching uses equals on each constant, so it is
     * exact and case-sensitive: "Radio" matches nothing and opens no screen.
     */
    public void navigateToContent(ContentSimpleInfo contentInfo, ColumnInfo columnInfo) {
        Intent intent;
        String contentId = contentInfo.getContentID();
        if (contentId != null) {
            // The click is reported before any id is matched, so an id that matches none of the
            // constants below is still reported but starts no activity.
            reportColumnClick(contentInfo.getContentName(), columnInfo);
            if ("latest".equals(contentId)) {
                intent = new Intent(context, MusicListActivity.class);
                context.startActivity(intent);
            } else if ("radio".equals(contentId)) {
                intent = new Intent(context, RadioActivity.class);
                context.startActivity(intent);
            } else if ("liveradio".equals(contentId)) {
                intent = new Intent(context, LiveRadioActivity.class);
                context.startActivity(intent);
            } else if ("albums".equals(contentId)) {
                intent = new Intent(context, AlbumListActivity.class);
                context.startActivity(intent);
            } else if ("artists".equals(contentId)) {
                intent = new Intent(context, SingerListActivity.class);
                context.startActivity(intent);
            } else if ("charts".equals(contentId)) {
                intent = new Intent(context, ChartListActivity.class);
                context.startActivity(intent);
            } else if ("mv".equals(contentId)) {
                intent = new Intent(context, VideoDetailActivity.class);
                // The video screen takes the tile's name under key_pagetitle, while the ugc branch
                // below passes the same name under key_title.
                intent.putExtra("key_pagetitle", contentInfo.getContentName());
                context.startActivity(intent);
            } else if ("playlists".equals(contentId)) {
                intent = new Intent(context, PlaylistListActivity.class);
                context.startActivity(intent);
            } else if ("musicclub".equals(contentId)) {
                // The tracker label and source are both updated before startActivity is called for
                // the club screen.
                GaTracker.updateLabel("home:quick::plan");
                GaTracker.updateSource("other");

                intent = new Intent(context, MusicClubActivity.class);
                intent.putExtra("is_not_first_level", true);
                context.startActivity(intent);
            } else if ("ugc".equals(contentId)) {
                intent = new Intent(context, UGCHomeActivity.class);
                intent.putExtra("key_title", contentInfo.getContentName());
                context.startActivity(intent);
            } else if ("genres".equals(contentId)) {
                intent = new Intent(context, GenresActivity.class);
                // genres and mtnplaylist both pass key_from_recommend as true. The other branches
                // add no extras apart from the title and is_not_first_level values noted above.
                intent.putExtra("key_from_recommend", true);
                context.startActivity(intent);
            } else if ("mtnplaylist".equals(contentId)) {
                intent = new Intent(context, DiscoveryPlaylistMainActvity.class);
                intent.putExtra("key_from_recommend", true);
                context.startActivity(intent);
            } else if ("lotterycampaign".equals(contentId)) {
                intent = new Intent(context, DrawLotteryActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Sends a home_column event labelled with the tile name and the column name. A null column
     * skips only the report; the caller still navigates.
     */
    private void reportColumnClick(String contentTitle, ColumnInfo columnInfo) {
        if (columnInfo != null) {
            GaTracker.submitEventWithLabel(
                    "home_column",
                    contentTitle,
                    columnInfo.getColumnName()
            );
        }
    }
}
