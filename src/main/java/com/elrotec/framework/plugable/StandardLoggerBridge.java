/*
 * Forwards Logger's settings and log calls to the ILogger service that the framework registers
 * under ".standard.ILogger". The service is looked up once, in the constructor, and enabled there;
 * each override then passes its arguments straight through. When the lookup returns null, base
 * stays null and every call is silently dropped.
 */
package com.elrotec.framework.plugable;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.standard.ILogger;

class StandardLoggerBridge extends Logger.LoggerBridge {

	private ILogger base = null;

	StandardLoggerBridge() {
		Object logger = Framework.getInstance().findService(
				".standard.ILogger");
		if (logger != null) {
			// A service object that is not an ILogger makes this cast throw ClassCastException, so
			// construction fails and Logger keeps its previous bridge.
			base = (ILogger) logger;

			// enable by default
			base.enable(true);
		}
	}

	@Override
	void enable(boolean enable) {
		if (base != null) {
			base.enable(enable);
		}
	}

	@Override
	void setWriteConsole(boolean write) {
		if (base != null) {
			base.setWriteConsole(write);
		}
	}

	@Override
	void setBaseDir(String baseDirectory) {
		if (base != null) {
			base.setBaseDir(baseDirectory);
		}
	}

	@Override
	void setFileMaxSize(long maxSize) {
		if (base != null) {
			base.setFileMaxSize(maxSize);
		}
	}

	@Override
	void setFileAmount(int amount) {
		if (base != null) {
			base.setFileAmount(amount);
		}
	}

	@Override
	void setFileRemainPeriod(int remainPeriod) {
		if (base != null) {
			base.setFileRemainPeriod(remainPeriod);
		}
	}

	/**
	 * The level is passed on unchecked; Logger's VERBOSE to ERROR constants, 2 to 6, are the
	 * documented values.
	 */
	@Override
	void setLogLevel(int level) {
		if (base != null) {
			base.setLogLevel(level);
		}
	}

	@Override
	void v(String tag, String msg) {
		if (base != null) {
			base.v(tag, msg);
		}
	}

	@Override
	void d(String tag, String msg) {
		if (base != null) {
			base.d(tag, msg);
		}
	}

	@Override
	void i(String tag, String msg) {
		if (base != null) {
			base.i(tag, msg);
		}
	}

	@Override
	void w(String tag, String msg) {
		if (base != null) {
			base.w(tag, msg);
		}
	}

	@Override
	void e(String tag, String msg) {
		if (base != null) {
			base.e(tag, msg);
		}
	}

	@Override
	void v(String tag, String msg, Throwable e) {
		if (base != null) {
			base.v(tag, msg, e);
		}
	}

	@Override
	void d(String tag, String msg, Throwable e) {
		if (base != null) {
			base.d(tag, msg, e);
		}
	}

	@Override
	void i(String tag, String msg, Throwable e) {
		if (base != null) {
			base.i(tag, msg, e);
		}
	}

	@Override
	void w(String tag, String msg, Throwable e) {
		if (base != null) {
			base.w(tag, msg, e);
		}
	}

	@Override
	void e(String tag, String msg, Throwable e) {
		if (base != null) {
			base.e(tag, msg, e);
		}
	}
}
