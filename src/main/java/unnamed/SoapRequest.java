/*
 * Request task that builds a SOAP call from the config's namespace, the task name as the
 * operation, and each parameter as a property. It runs the call on a new thread through
 * SoapCallTask and returns null at once; the result string arrives later as message 2.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapRequest extends RequestTask
{
  public SoapRequest(String name)
  {
    super(name);
  }

  /**
   * Only the first property of the response body is sent on, as a string, so the service's answer
   * must be its first return element.
   */
  final void dispatchResult(Handler msgHandler, SoapObject resultObj) { msgHandler.sendMessage(Message.obtain(msgHandler, 2, resultObj.getProperty(0).toString())); }


  @Override
  public Object execute(Handler msgHandler, RequestConfig config, List<RequestParam> params)
  {
    // A blank URL fails before any thread starts, and RequestExecutor catches this and posts error
    // and finish messages.
    if (StringUtils.isBlank(config.getUrl())) {
      throw new RuntimeException("service url blank");
    }
    Logger.logInfo("SOAP", config.getUrl());
    Logger.logInfo("SOAP", getName());
    SoapObject rpc = new SoapObject(config.getNamespace(), getName());

    if ((params != null) && (params.size() > 0)) {
      for (RequestParam p : params)
      {
        Logger.logInfo("SOAP", p.getKey() + ":" + p.getValue());
        rpc.addProperty(p.getKey(), p.getValue());
      }
    }

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
    envelope.bodyOut = rpc;

    envelope.dotNet = true;
    envelope.setOutputSoapObject(rpc);
    // The timeout comes from SoapSettings.TIMEOUT, and with debug on the transport keeps dumps of
    // the request and response.
    HttpTransportSE ht = new HttpTransportSE(config.getUrl(), SoapSettings.TIMEOUT);
    ht.debug = true;
    // Each call gets its own thread, so calls are not queued and several can run at once.
    new Thread(new SoapCallTask(this, msgHandler, ht, config, envelope)).start();
    return null;
  }
}
