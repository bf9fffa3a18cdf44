/*
 * 调用示例：扮演柜面系统，调用一次指静脉验证并打印结果。
 *   java -cp target/classes example/FingerExample.java tlr|inst|fpi <柜员号(inst 为机构号)> <指静脉特征值>
 */
import com.jalrato.service.FingerServiceImpl;
import com.jalrato.service.T4SFingerServiceImpl;
import com.jalrato.socketImpl.T300000.T300000;
import com.jalrato.socketImpl.T600000.T600000;
import com.jalrato.socketImpl.T710101.T710101;

public class FingerExample {

    /**
     * args[0] picks the job, args[1] is the teller or institution number and args[2] the finger
     * value; each branch fills a request object, runs one verification and prints the error code
     * and message that the service wrote back onto that same object.
     */
    public static void main(String[] args) throws Exception {
        String job = args[0];
        if (job.equals("tlr")) {
            T300000 t = new T300000();
            t.setTlrNo(args[1]);
            t.setFingerValue(args[2]);
            boolean result = new FingerServiceImpl().tlrVerify(t);
            System.out.println("result=" + result + " errCode=" + t.getErrCode() + " errMsg=" + t.getErrMsg());
        } else if (job.equals("inst")) {
            T600000 t = new T600000();
            t.setInstNo(args[1]);
            t.setFingerValue(args[2]);
            boolean result = new FingerServiceImpl().instVerify(t);
            // The teller number is filled in from the reply and arrives space-padded to its field
            // width, hence the trim.
            System.out.println("result=" + result + " errCode=" + t.getErrCode() + " errMsg=" + t.getErrMsg()
                    + " tlrNo=" + t.getTlrNo().trim());
        } else if (job.equals("fpi")) {
            T710101 t = new T710101();
            t.setTlrNo(args[1]);
            t.setFingerValue(args[2]);
            // This call returns an int rather than a boolean: 0 when the server answers 0000, -13
            // otherwise.
            int result = new T4SFingerServiceImpl().FPIVerify(t);
            System.out.println("result=" + result + " errCode=" + t.getErrCode() + " errMsg=" + t.getErrMsg());
        } else {
            System.out.println("usage: FingerExample tlr|inst|fpi <tlrNo or instNo> <finger value>");
        }
    }
}
