<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head>
    <title>REP demo</title>
<c:forEach var="tag" items="${robotsMetaTags}">
    <meta name="${tag.name}" content="${tag.content}"/>
</c:forEach>
</head>
<body>
    <p>The robots directives of this page are in its X-Robots-Tag headers and meta tags.</p>
</body>
</html>
