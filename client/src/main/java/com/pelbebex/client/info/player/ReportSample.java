/*
 * Pairs a match id with a player and saves or loads the shared PelbeBexClient.REPORT_SAMPLES list
 * as JSON, in a per-player file named from the player's UUID string under GLOBAL_PATH. save writes
 * the whole list, and load replaces the list's contents with the entries it reads back.
 */
package com.pelbebex.client.info.player;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pelbebex.client.PelbeBexClient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

public class ReportSample {

	private final int matchId;
	private final BasePlayer player;

	public ReportSample(int matchId, BasePlayer player) {
		this.matchId = matchId;
		this.player = player;
	}

	public BasePlayer getPlayer() {
		return this.player;
	}

	public int getMatchId() {
		return this.matchId;
	}
	
	/**
	 * An IOException during the write is logged and not rethrown, so the caller gets no sign that
	 * saving failed.
	 */
	public static void save(BasePlayer localPlayer) {
		File reportFile = PelbeBexClient.GLOBAL_PATH.resolve("matches-" + localPlayer.getUUIDString() + ".json").toFile();
		String data = PelbeBexClient.GSON.toJson(PelbeBexClient.REPORT_SAMPLES);
		try {
			FileUtils.writeStringToFile(reportFile, data, StandardCharsets.UTF_8);
		} catch (IOException e) {
			PelbeBexClient.LOGGER.error(e.getMessage(), e);
		}
	}
	
	public static void load(BasePlayer localPlayer) {
		File reportFile = PelbeBexClient.GLOBAL_PATH.resolve("matches-" + localPlayer.getUUIDString() + ".json").toFile();
		if(!reportFile.exists())
			return;
		// Report files larger than 20 MiB are not loaded.
		long fileSizeInBytes = reportFile.length();
	    // The limit is 20,971,520 bytes, and a file of exactly that size is still loaded.
	    long maxSafeSize = 1024 * 1024 * 20;
	    if (maxSafeSize < fileSizeInBytes)
	    	return;
	    
		try {
			// The list is cleared before the file is read, so a read error, an empty file or
			// malformed JSON leaves it empty, not stale.
			PelbeBexClient.REPORT_SAMPLES.clear();
			JsonArray reports = PelbeBexClient.GSON.fromJson(FileUtils.readFileToString(reportFile, StandardCharsets.UTF_8), JsonArray.class);
			// Gson returns null for empty input, so this return leaves the list empty.
			if (reports == null) return;
			for(JsonElement report : reports) {
				ReportSample reportSample = PelbeBexClient.GSON.fromJson(report, ReportSample.class);
				// Entries that deserialize to null or have no player are dropped, while the rest
				// keep their file order.
				if(reportSample != null && reportSample.getPlayer() != null)
					PelbeBexClient.REPORT_SAMPLES.add(reportSample);
			}
		} catch (IOException | JsonParseException e) {
			PelbeBexClient.LOGGER.error(e.getMessage(), e);
		}
	}
}
