package unnamed;

public class JsonHttpClient
{
    private static jb client = new jb();

    public static void post(String url, jw params, jh responseHandler)
    {
        client.a(url, params, responseHandler);
    }

    public static void get(String url, jw params, jh responseHandler)
    {
        client.b(url, params, responseHandler);
    }
}
