/*
 * Opens and drives a logical channel to a SIM or UICC applet through the Open Mobile API. init
 * starts an SEService, and its connection callback selects the target applet on a worker thread,
 * then reports 0 or 1 to the listener. Only after that do Select and exchangeAPDU have a service
 * and channel to use. Select points the shared channel and session fields at the applet for a
 * given AID, and exchangeAPDU transmits on whichever channel is current. Select responses are
 * cached as hex strings in a static list shared by every instance, which close empties before
 * shutting the service down.
 */
package com.quarotor.pay.pulgin.card;

import android.content.Context;

import com.quarotor.pay.pulgin.dataElement.ElementAidResponse;
import com.quarotor.pay.pulgin.dataUtil.ConversionTools;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgr;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgrTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class SmartCardSim implements SEService.CallBack {

	String aid;
	/**
	 * Channel that exchangeAPDU transmits on. It is replaced whenever a select opens a new channel
	 * or reuses a cached one.
	 */
	Channel channel;
	onCallBackSimCardListener listener = null;
	private SEService seService = null;
	private String selectResponse = null;
	/**
	 * Channel opened for each AID by this instance. Select reuses one only while aidList still
	 * holds that AID's response and the channel is open.
	 */
	private Map<String, Channel> aidChannels = new HashMap<String, Channel>();
	/**
	 * Static, so cached responses outlive an instance and are seen by all instances; close empties
	 * it.
	 */
	static List<ElementAidResponse> aidList = new ArrayList<ElementAidResponse>();

	public SmartCardSim(onCallBackSimCardListener callbacklistener) {
		listener = callbacklistener;
	}

	public interface onCallBackSimCardListener {
		public void onReceiveCallBackData(int retCode);
	}

	/**
	 * Most recently opened session. Each new open overwrites it, so close reaches only this one.
	 */
	Session session;

	/**
	 * The null and empty checks run only once a service already exists; a first call stores
	 * target_aid as given. true means only that constructing SEService did not throw, and the
	 * selection result arrives later through the listener.
	 */
	public Boolean init(Context context, String target_aid) {
		try {
			if (seService != null) {
				if (target_aid == null) {
					return false;
				}
				if (target_aid.equals("")) {
					return false;
				}
			}
			aid = target_aid;
			seService = new SEService(context, this);
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}

		return true;
	}

	@Override
	public void serviceConnected(SEService service) {
		// Selection runs on its own thread so the service callback returns at once. The listener
		// is therefore called from that thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				selectTheCardApplet();
			}
		});
		thread.start();
	}

	/**
	 * Reports 0 on success or when a channel is already open, and 1 on failure.
	 */
	private void selectTheCardApplet() {
		try {
			String pbocStart = "";
			// Only a 32-hex-digit (16-byte) AID yields the 26-digit prefix. Shorter AIDs keep the
			// empty prefix and never match the prefix case below.
			if (aid.length() == 32) {
				pbocStart = aid.substring(0, 26);
			}
			if (channel == null || channel.isClosed()) {

				// A cached response means this AID was opened before, possibly by another
				// instance, so no channel is opened and success is reported.
				String res = getAidResponse(aid);
				if (res == null) {

					Reader readers[] = seService.getReaders();
					if (readers.length < 1) {
						listener.onReceiveCallBackData(1);
						return;
					}
					int type = -1;
					// A single reader is used whatever its name. With several, the first whose
					// name contains UICC or SIM in any case is chosen, and no match counts as
					// failure.
					if (readers.length == 1) {
						type = 0;
					} else {
						for (int i = 0; i < readers.length; i++) {
							String name = readers[i].getName();
							if (name.toUpperCase().contains("UICC")
									|| name.toUpperCase().contains("SIM")) {
								type = i;
								break;
							}
						}
					}
					if (-1 == type) {
						listener.onReceiveCallBackData(1);
						return;
					}

					session = readers[type].openSession();

					TerminalDataMgrTools.printLog("session.openLogicalChannel: " + aid);
					channel = session.openLogicalChannel(ConversionTools
							.stringToByteArr(aid));
					if (channel == null) {
						listener.onReceiveCallBackData(1);
						return;
					}

					// For this AID and the prefix family, the cached response is a fixed string;
					// the prefix case embeds the AID itself. Every other AID takes the card's own
					// select response as hex.
					if (aid.equals("A0000003330101")) {
						res = "6F348408A000000333010101A528500A50424F432044454249548701019F38099F7A019F02065F2A025F2D027A68BF0C059F4D020B0A9000";
					} else {
						if (pbocStart.equals("A0000003330101010004437010")) {
							res = "6F418410"
									+ aid
									+ "A52D500A50424F432044454249548701019F38099F7A019F02065F2A025F2D027A68BF0C0A9F4D020B0ADF4D020C0A9000";
						} else {
							byte selectResp[] = channel.getSelectResponse();

							// With no select response, the new channel is closed and failure
							// reported, and nothing is cached.
							if (selectResp == null) {
								TerminalDataMgrTools.printLog("\ufffd\u07b7\ufffd\ufffd\ufffd\u0221selectResponse");
								channel.close();
								listener.onReceiveCallBackData(1);
								return;
							}
							res = ConversionTools.
									ByteArrayToString(selectResp,
											selectResp.length);
						}
					}
					addAid(aid, res);
					aidChannels.put(aid, channel);
				}else{
					getAidResponse(aid);
				}
			}
		} catch (Exception e) {
			// On any exception, the stored PBOC AID is toggled between its ...010000 and ...040000
			// forms, aid follows it, and the same steps run once more. If the stored AID is
			// neither, aid is retried unchanged.
			e.printStackTrace();

			try {
				String pbocStart = "";
				if(TerminalDataMgr.getPboc_aid().equals("A0000003330101010004437010010000")){
					aid="A0000003330101010004437010040000";
					TerminalDataMgr.setPboc_aid("A0000003330101010004437010040000");
				}else if(TerminalDataMgr.getPboc_aid().equals("A0000003330101010004437010040000")){
					aid="A0000003330101010004437010010000";
					TerminalDataMgr.setPboc_aid("A0000003330101010004437010010000");
				}

				if (aid.length() == 32) {
					pbocStart = aid.substring(0, 26);
				}

				if (channel == null || channel.isClosed()) {

					String res = getAidResponse(aid);
					if (res == null) {

						Reader readers[] = seService.getReaders();
						if (readers.length < 1) {
							listener.onReceiveCallBackData(1);
							return;
						}
						int type = -1;
						if (readers.length == 1) {
							type = 0;
						} else {
							for (int i = 0; i < readers.length; i++) {
								String name = readers[i].getName();
								if (name.toUpperCase().contains("UICC")
										|| name.toUpperCase().contains("SIM")) {
									type = i;
									break;
								}
							}
						}
						if (-1 == type) {
							listener.onReceiveCallBackData(1);
							return;
						}

						session = readers[type].openSession();

						TerminalDataMgrTools.printLog("session.openLogicalChannel: " + aid);
						channel = session.openLogicalChannel(ConversionTools
								.stringToByteArr(aid));
						// If opening with the toggled aid returns null, one more open with the
						// ...040000 AID is tried. The result is still cached under aid.
						if (channel == null) {
							channel = session.openLogicalChannel(ConversionTools
									.stringToByteArr("A0000003330101010004437010040000"));
							if (channel == null) {
								listener.onReceiveCallBackData(1);
								return;
							}
						}

						if (aid.equals("A0000003330101")) {
							res = "6F348408A000000333010101A528500A50424F432044454249548701019F38099F7A019F02065F2A025F2D027A68BF0C059F4D020B0A9000";
						} else {
							if (pbocStart.equals("A0000003330101010004437010")) {
								res = "6F418410"
										+ aid
										+ "A52D500A50424F432044454249548701019F38099F7A019F02065F2A025F2D027A68BF0C0A9F4D020B0ADF4D020C0A9000";
							} else {
								byte selectResp[] = channel.getSelectResponse();

								if (selectResp == null) {
									TerminalDataMgrTools.printLog("\ufffd\u07b7\ufffd\ufffd\ufffd\u0221selectResponse");
								}
								res = ConversionTools.
										ByteArrayToString(selectResp, selectResp.length);
							}
						}
						addAid(aid, res);
						aidChannels.put(aid, channel);
					}else{
						getAidResponse(aid);
					}
				}
			} catch (Exception e1) {
				e.printStackTrace();
				listener.onReceiveCallBackData(1);
				return;
			}
		}

		// Also reached when a channel was already open, so this alone does not mean a new select
		// happened.
		listener.onReceiveCallBackData(0);

		return;
	}

	/**
	 * Makes select_aid's channel current and returns its select response hex, from the cache when
	 * possible, otherwise by opening a new channel. null means failure.
	 */
	public String Select(String select_aid) {

		try{
			String select_res=getAidResponse(select_aid);
			Channel cached = aidChannels.get(select_aid);
			// A cached response with a closed or missing channel is still returned, and channel
			// stays as it was.
			if (select_res != null && cached != null && !cached.isClosed()) {
				channel = cached;
			}

			String pbocStart = "";
			if (select_aid.length() == 32) {
				pbocStart = select_aid.substring(0, 26);
			}

			if (select_res == null) {

				Reader readers[] = seService.getReaders();

				// No readers only logs and returns null, while no SIM-type reader also notifies
				// the listener with 1.
				if (readers.length < 1) {
					TerminalDataMgrTools.printLog("select fail");
					return null;
				}
				int type = -1;
				if (readers.length == 1) {
					type = 0;
				} else {
					for (int i = 0; i < readers.length; i++) {
						String name = readers[i].getName();
						if (name.toUpperCase().contains("UICC") ||
								name.toUpperCase().contains("SIM")) {
							type = i;
							break;
						}
					}
				}

				if (-1 == type) {
					listener.onReceiveCallBackData(1);
					return null;
				}

				session = readers[type].openSession();

				TerminalDataMgrTools.printLog("session.openLogicalChannel: " + select_aid);
				channel = session.openLogicalChannel(ConversionTools.
						stringToByteArr(select_aid));

				if (channel == null) {
					listener.onReceiveCallBackData(1);
					return null;
				}

				if (select_aid.equals("A0000003330101")) {
					select_res = "6F348408A000000333010101A528500A50424F432044454249548701019F38099F7A019F02065F2A025F2D027A68BF0C059F4D020B0A9000";
				}else if (select_aid.equals("325041592E5359532E4444463031")) {
					select_res = "6F30840E325041592E5359532E4444463031A51EBF0C1B61194F08A000000333010101500A50424F432044454249548701019000";
				}else if (select_aid.equals("315041592E5359532E4444463031")) {
					select_res = "6F1A840E315041592E5359532E4444463031A5088801015F2D027A689000";
				}else{
					if(pbocStart.equals("A0000003330101010004437010")) {
						select_res = "6F418410"+select_aid+"A52D500A50424F432044454249548701019F38099F7A019F02065F2A025F2D027A68BF0C0A9F4D020B0ADF4D020C0A9000";
					}else {
						byte selectResp[] = channel.getSelectResponse();

						if (selectResp == null) {
							TerminalDataMgrTools.printLog("\ufffd\u07b7\ufffd\ufffd\ufffd\u0221selectResponse");
						}
						select_res = ConversionTools.ByteArrayToString(selectResp, selectResp.length);
					}
				}

				addAid(select_aid,select_res);
				aidChannels.put(select_aid, channel);

			}

			return select_res;

		}catch (Exception e){
			e.printStackTrace();

			try{

				// The cache is checked with the original AID before the toggle, so a cached
				// original response is returned without reselecting.
				String select_res=getAidResponse(select_aid);

				if(TerminalDataMgr.getPboc_aid().equals("A0000003330101010004437010010000")){
					select_aid="A0000003330101010004437010040000";
					TerminalDataMgr.setPboc_aid("A0000003330101010004437010040000");
				}else if(TerminalDataMgr.getPboc_aid().equals("A0000003330101010004437010040000")){
					select_aid="A0000003330101010004437010010000";
					TerminalDataMgr.setPboc_aid("A0000003330101010004437010010000");
				}

				String pbocStart = "";
				if (select_aid.length() == 32) {
					pbocStart = select_aid.substring(0, 26);
				}

				if (select_res == null) {

					Reader readers[] = seService.getReaders();

					if (readers.length < 1) {
						TerminalDataMgrTools.printLog("select fail");
						return null;
					}
					int type = -1;
					if (readers.length == 1) {
						type = 0;
					} else {
						for (int i = 0; i < readers.length; i++) {
							String name = readers[i].getName();
							if (name.toUpperCase().contains("UICC") ||
									name.toUpperCase().contains("SIM")) {
								type = i;
								break;
							}
						}
					}

					if (-1 == type) {
						listener.onReceiveCallBackData(1);
						return null;
					}

					session = readers[type].openSession();

					TerminalDataMgrTools.printLog("session.openLogicalChannel: " + select_aid);
					channel = session.openLogicalChannel(ConversionTools.
							stringToByteArr(select_aid));

					if (channel == null) {
						listener.onReceiveCallBackData(1);
						return null;
					}

					if (select_aid.equals("A0000003330101")) {
						select_res = "6F348408A000000333010101A528500A50424F432044454249548701019F38099F7A019F02065F2A025F2D027A68BF0C059F4D020B0A9000";
					}else if (select_aid.equals("325041592E5359532E4444463031")) {
						select_res = "6F30840E325041592E5359532E4444463031A51EBF0C1B61194F08A000000333010101500A50424F432044454249548701019000";
					}else if (select_aid.equals("315041592E5359532E4444463031")) {
						select_res = "6F1A840E315041592E5359532E4444463031A5088801015F2D027A689000";
					}else{
						if(pbocStart.equals("A0000003330101010004437010")) {
							select_res = "6F418410"+select_aid+"A52D500A50424F432044454249548701019F38099F7A019F02065F2A025F2D027A68BF0C0A9F4D020B0ADF4D020C0A9000";
						}else {
							byte selectResp[] = channel.getSelectResponse();

							if (selectResp == null) {
								TerminalDataMgrTools.printLog("\ufffd\u07b7\ufffd\ufffd\ufffd\u0221selectResponse");
							}
							select_res = ConversionTools.ByteArrayToString(selectResp, selectResp.length);
						}
					}

					addAid(select_aid,select_res);
					aidChannels.put(select_aid, channel);

				}

				return select_res;

			}catch (Exception e1) {
				TerminalDataMgrTools.printLog("select fail");
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Returns the raw reply with its status word. It returns null for null or empty input, no open
	 * channel, or a transmit exception.
	 */
	public byte[] exchangeAPDU(byte[] data) {

		if(data==null)
			return null;

		if(data.length==0)
			return null;

		byte[] back_data=null;
		try {
			if (channel == null || channel.isClosed()) {
				return null;
			}
			back_data = channel.transmit(data);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return back_data;
	}

	/**
	 * Does nothing unless the service is connected. Empties the static cache for every instance,
	 * then closes the latest session's channels, the session and the service, each in its own try
	 * so one failure does not skip the rest.
	 */
	public void close() {
		if (seService == null) {
			return;
		}
		if (!seService.isConnected()) {
			return;
		}
		delectAllAid();
		TerminalDataMgrTools.printLog("SeService shut down");
		try {
			session.closeChannels();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			session.close();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			seService.shutdown();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return;
	}

	public String getSelectResponse() {
		return selectResponse;
	}

	/**
	 * Appends without replacing. Because getAidResponse stops at the first match, an earlier entry
	 * for the same AID wins.
	 */
	static void addAid(String aid,String res) {

		ElementAidResponse ear=new ElementAidResponse();

		ear.setAid(aid);
		ear.setResponse(res);

		aidList.add(ear);

		return;
	}

	static void delectAllAid() {

		aidList.clear();

		return;
	}

	/**
	 * Linear scan that returns null when the AID was never cached, or after close.
	 */
	static String getAidResponse(String aid) {

		String res=null;

		for(int i=0;i<aidList.size();i++) {
			if(aidList.get(i).getAid().equals(aid)) {
				res=aidList.get(i).getResponse();
				break;
			}
		}

		return res;
	}

}
