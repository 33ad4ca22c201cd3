/*
 * Sends a cached QueryMusicListReq for a single list code, with the list type taken from the
 * PlayListSource enum.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.querymusiclist.QueryMusicListReq;

import java.util.Vector;

/**
 * Queries one music list by type and code. MusicListCallback hands the first list to the
 * dispatcher.
 */
class QueryMusicListTask extends Command {
	
	final PlayListSource listType;
	
	final String listCode;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	QueryMusicListTask(MusicLogic logic, DownloadDispatcher context, PlayListSource listType, String listCode) {
		this.logic = logic;
		this.context = context;
		this.listType = listType;
		this.listCode = listCode;
	}
	
	@Override
	protected void doExecute(Object... _args) {
		
		QueryMusicListReq req = new QueryMusicListReq(context, new MusicListCallback(this, context));
		
		// The enum's numeric value is sent as a String, so listType must not be null.
		req.setListType(String.valueOf(listType.getValue()));
		// The request takes a Vector of codes; this task always sends a one-element Vector holding
		// listCode, even when listCode is null.
		Vector listCodes=new Vector();
		listCodes.addElement(listCode);
		req.setListCodes(listCodes);
		req.setCacheStrategy(1);
		req.send();
	}

}
