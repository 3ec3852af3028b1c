// Stand-in for the Telecom game service's exit callback (the carrier's service can't be had).
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
