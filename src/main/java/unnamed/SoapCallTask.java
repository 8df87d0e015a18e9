/*
 * Background part of a SOAP call. It invokes the service with the namespace plus the operation
 * name as the SOAP action, and hands the response body to the owning request, which posts it as a
 * result message. Any failure is posted as an error, and the finish message is always posted last,
 * whatever happens.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class SoapCallTask
  implements Runnable
{
  private final RequestConfig config;
  private final SoapSerializationEnvelope envelope;
  private final Handler handler;
  final SoapRequest owner;
  private final HttpTransportSE transport;

  SoapCallTask(SoapRequest owner, Handler handler, HttpTransportSE transport, RequestConfig config, SoapSerializationEnvelope envelope)
  {
    this.owner = owner;
    this.handler = handler;
    this.transport = transport;
    this.config = config;
    this.envelope = envelope;
  }

  @Override
  public void run() {
    try {
      this.transport.call(this.config.getNamespace() + this.owner.getName(), this.envelope);
      // An empty response counts as a failure, so the handler receives an error instead of a
      // result.
      if (this.envelope.getResponse() == null) {
        throw new Exception("server response null");
      }
      this.owner.dispatchResult(this.handler, (SoapObject)this.envelope.bodyIn);
    } catch (Exception e) {
      this.handler.sendMessage(Message.obtain(this.handler, 1, e));
    } finally {
      this.handler.sendEmptyMessage(3);
    }
  }
}
